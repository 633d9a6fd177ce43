/*
 * Holds a retail demo configuration read from JSON, with one optional section per menu plus a
 * content folder and a device colour list. Gson fills the fields through their @SerializedName
 * keys, and each section class also writes itself back out as a JsonSerializer that the outer
 * serialize calls. Each menu section turns its integer fields into a display order: sort() copies
 * them onto static constants in the content package, builds a min-priority queue of the positive
 * values, and hasNext()/next() then drain that queue, mapping each number back to a name. sort()
 * must run before iterating a section, and one sort allows one pass. Every class also supplies
 * toString, print, equals and clone.
 */
package com.alvoro.retail.dynamic.model;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.alvoro.retail.dynamic.content.Config;
import com.alvoro.retail.dynamic.content.IContent;
import com.alvoro.retail.dynamic.content.Main;
import com.alvoro.retail.dynamic.content.SubmenuAccessories;
import com.alvoro.retail.dynamic.content.SubmenuApplications;
import com.alvoro.retail.dynamic.content.SubmenuCameraMore;
import com.alvoro.retail.dynamic.content.SubmenuDesign;
import com.alvoro.retail.dynamic.content.SubmenuSecurity;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.Queue;

/**
 * Root of the configuration. Every section field may be null when its key is absent from the JSON,
 * and serialize, toString and equals each handle that case for every field.
 */
public class ConfigModel extends BaseModel implements JsonSerializer<ConfigModel>, Cloneable
{
	private final static String	TAG	= ConfigModel.class.getSimpleName();

	/**
	 * Written out even when null, unlike the section fields below, which are skipped when absent.
	 */
	@SerializedName( "FLAVOR" )
	private String				flavor;

	@SerializedName( "CONTENT" )
	private CONTENT				content;

	@SerializedName( "MAIN" )
	private MAIN				main;

	@SerializedName( "SUBMENU_CAMERA_MORE" )
	private SUBMENU_CAMERA_MORE	submenuCameraMore;

	@SerializedName( "SUBMENU_ACCESSORIES" )
	private SUBMENU_ACCESSORIES	submenuAccessories;

	@SerializedName( "SUBMENU_APPLICATIONS" )
	private SUBMENU_APPLICATIONS	submenuApplications;

	@SerializedName( "SUBMENU_DESIGN" )
	private SUBMENU_DESIGN	submenuDesign;

	@SerializedName( "SUBMENU_SECURITY" )
	private SUBMENU_SECURITY	submenuSecurity;

	/**
	 * Array-valued section. Its toString and equals walk the colors array directly.
	 */
	@SerializedName( "DEVICE_SPEC" )
	private DEVICE_SPEC			deviceSpec;

	/**
	 * No-argument constructor, so Gson can create the object and then set each annotated field by
	 * its key.
	 */
	public ConfigModel()
	{
	}

	public String flavor()
	{
		return flavor;
	}

	public CONTENT content()
	{
		return content;
	}

	public void content( final CONTENT content )
	{
		this.content = content;
	}

	public MAIN main()
	{
		return main;
	}

	public void main( final MAIN main )
	{
		this.main = main;
	}

	public SUBMENU_CAMERA_MORE submenuCameraMore()
	{
		return submenuCameraMore;
	}

	public void submenuCameraMore( final SUBMENU_CAMERA_MORE submenuCameraMore )
	{
		this.submenuCameraMore = submenuCameraMore;
	}

	public SUBMENU_ACCESSORIES submenuAccessories()
	{
		return submenuAccessories;
	}

	public void submenuAccessories( final SUBMENU_ACCESSORIES submenuAccessories )
	{
		this.submenuAccessories = submenuAccessories;
	}

	public SUBMENU_APPLICATIONS submenuApplications()
	{
		return submenuApplications;
	}

	public void submenuApplications( final SUBMENU_APPLICATIONS submenuApplications )
	{
		this.submenuApplications = submenuApplications;
	}

	public SUBMENU_DESIGN submenuDesign()
	{
		return submenuDesign;
	}

	public void submenuDesign( final SUBMENU_DESIGN submenuDesign )
	{
		this.submenuDesign = submenuDesign;
	}

	public SUBMENU_SECURITY submenuSecurity()
	{
		return submenuSecurity;
	}

	public void submenuSecurity( final SUBMENU_SECURITY submenuSecurity )
	{
		this.submenuSecurity = submenuSecurity;
	}

	public DEVICE_SPEC deviceSpec()
	{
		return deviceSpec;
	}

	public void deviceSpec( final DEVICE_SPEC deviceSpec )
	{
		this.deviceSpec = deviceSpec;
	}

	@Override
	public JsonElement serialize( final ConfigModel src, final Type typeOfSrc, final JsonSerializationContext context )
	{
		final JsonObject result = new JsonObject();

		result.add( Config.FLAVOR.name(), context.serialize( src.flavor() ) );
		// The section's own serialize is called directly to build its JsonObject, and that element
		// is then passed through context.serialize before being added. typeOfSrc is the outer
		// type, and none of the section serializers shown read it.
		if( src.content() != null ) result.add( Config.CONTENT.name(), context.serialize( src.content().serialize( src.content(), typeOfSrc, context ) ) );
		if( src.main() != null ) result.add( Config.MAIN.name(), context.serialize( src.main().serialize( src.main(), typeOfSrc, context ) ) );
		if( src.submenuCameraMore() != null ) result.add( Config.SUBMENU_CAMERA_MORE.name(), context.serialize( src.submenuCameraMore().serialize( src.submenuCameraMore(), typeOfSrc, context ) ) );
		if( src.submenuAccessories() != null ) result.add( Config.SUBMENU_ACCESSORIES.name(), context.serialize( src.submenuAccessories().serialize( src.submenuAccessories(), typeOfSrc, context ) ) );
		if( src.submenuApplications() != null ) result.add( Config.SUBMENU_APPLICATIONS.name(), context.serialize( src.submenuApplications().serialize( src.submenuApplications(), typeOfSrc, context ) ) );
		if( src.submenuDesign() != null ) result.add( Config.SUBMENU_DESIGN.name(), context.serialize( src.submenuDesign().serialize( src.submenuDesign(), typeOfSrc, context ) ) );
		if( src.submenuSecurity() != null ) result.add( Config.SUBMENU_SECURITY.name(), context.serialize( src.submenuSecurity().serialize( src.submenuSecurity(), typeOfSrc, context ) ) );
		if( src.deviceSpec() != null ) result.add( Config.DEVICE_SPEC.name(), context.serialize( src.deviceSpec().serialize( src.deviceSpec(), typeOfSrc, context ) ) );

		return result;
	}

	/**
	 * Produces one "KEY : value" entry per field via appendString, in field order. String
	 * concatenation turns a missing section into the text "null", so absent sections still show up
	 * in the output.
	 */
	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder();

		// The conditional returns null in both branches when flavor is null, so the concatenation
		// prints "null" in that case.
		appendString( sb, Config.FLAVOR.name() + " : " + ( flavor() != null ? flavor() : null ) );
		appendString( sb, Config.CONTENT.name() + " : " + ( content() != null ? content().toString() : null ) );
		appendString( sb, Config.MAIN.name() + " : " + ( main() != null ? main().toString() : null ) );
		appendString( sb, Config.SUBMENU_CAMERA_MORE.name() + " : " + ( submenuCameraMore() != null ? submenuCameraMore().toString() : null ) );
		appendString( sb, Config.SUBMENU_ACCESSORIES.name() + " : " + ( submenuAccessories() != null ? submenuAccessories().toString() : null ) );
		appendString( sb, Config.SUBMENU_APPLICATIONS.name() + " : " + ( submenuApplications() != null ? submenuApplications().toString() : null ) );
		appendString( sb, Config.SUBMENU_DESIGN.name() + " : " + ( submenuDesign() != null ? submenuDesign().toString() : null ) );
		appendString( sb, Config.SUBMENU_SECURITY.name() + " : " + ( submenuSecurity() != null ? submenuSecurity().toString() : null ) );
		appendString( sb, Config.DEVICE_SPEC.name() + " : " + ( deviceSpec() != null ? deviceSpec().toString() : null ) );

		return sb.toString();
	}

	/**
	 * Logs the toString text at debug level, tagged with the fully qualified class name, not the
	 * TAG field.
	 */
	@Override
	public void print()
	{
		Log.d( ConfigModel.class.getName(), toString() );
	}

	/**
	 * obj is cast to ConfigModel without a type check, so it must be a non-null ConfigModel. The
	 * comparison runs in two passes: first matching presence, then value equality of each present
	 * section.
	 */
	@Override
	public boolean equals( final Object obj )
	{
		// every section must be either present on both sides or missing on both sides
		boolean result =
				( ( flavor() == null && ( ( ConfigModel ) obj ).flavor() == null ) ||
						( flavor() != null && ( ( ConfigModel ) obj ).flavor() != null ) ) &&
				( ( content() == null && ( ( ConfigModel ) obj ).content() == null ) ||
						( content() != null && ( ( ConfigModel ) obj ).content() != null ) ) &&
				( ( main() == null && ( ( ConfigModel ) obj ).main() == null ) ||
						( main() != null && ( ( ConfigModel ) obj ).main() != null ) ) &&
				( ( submenuCameraMore() == null && ( ( ConfigModel ) obj ).submenuCameraMore() == null ) ||
						( submenuCameraMore() != null && ( ( ConfigModel ) obj ).submenuCameraMore() != null ) ) &&
				( ( submenuAccessories() == null && ( ( ConfigModel ) obj ).submenuAccessories() == null ) ||
						( submenuAccessories() != null && ( ( ConfigModel ) obj ).submenuAccessories() != null ) ) &&
				( ( submenuApplications() == null && ( ( ConfigModel ) obj ).submenuApplications() == null ) ||
						( submenuApplications() != null && ( ( ConfigModel ) obj ).submenuApplications() != null ) ) &&
				( ( submenuDesign() == null && ( ( ConfigModel ) obj ).submenuDesign() == null ) ||
						( submenuDesign() != null && ( ( ConfigModel ) obj ).submenuDesign() != null ) ) &&
				( ( submenuSecurity() == null && ( ( ConfigModel ) obj ).submenuSecurity() == null ) ||
						( submenuSecurity() != null && ( ( ConfigModel ) obj ).submenuSecurity() != null ) ) &&
				( ( deviceSpec() == null && ( ( ConfigModel ) obj ).deviceSpec() == null ) ||
						( deviceSpec() != null && ( ( ConfigModel ) obj ).deviceSpec() != null ) );

		// Stops as soon as one section is present on one side but missing on the other, so the
		// second pass never calls equals on a null argument from this side.
		if( !result ) return result;

		// Reset before accumulating with &=. Every section check below runs even after one fails,
		// because &= does not short-circuit.
		result = true;
		// Only non-null sections are compared. The presence pass already guarantees the other side
		// is non-null here, so two configs that both lack a section count as equal on it.
		if( flavor() != null ) result &= flavor().equals( ( ( ConfigModel ) obj ).flavor() );
		if( content() != null ) result &= content().equals( ( ( ConfigModel ) obj ).content() );
		if( main() != null ) result &= main().equals( ( ( ConfigModel ) obj ).main() );
		if( submenuCameraMore() != null ) result &= submenuCameraMore().equals( ( ( ConfigModel ) obj ).submenuCameraMore() );
		if( submenuAccessories() != null ) result &= submenuAccessories().equals( ( ( ConfigModel ) obj ).submenuAccessories() );
		if( submenuApplications() != null ) result &= submenuApplications().equals( ( ( ConfigModel ) obj ).submenuApplications() );
		if( submenuDesign() != null ) result &= submenuDesign().equals( ( ( ConfigModel ) obj ).submenuDesign() );
		if( submenuSecurity() != null ) result &= submenuSecurity().equals( ( ( ConfigModel ) obj ).submenuSecurity() );
		if( deviceSpec() != null ) result &= deviceSpec().equals( ( ( ConfigModel ) obj ).deviceSpec() );

		return result;
	}

	/**
	 * Delegates to the superclass clone and narrows the return type. The section objects are not
	 * cloned here, so the copy refers to the same section instances.
	 */
	@Override
	public ConfigModel clone() throws CloneNotSupportedException
	{
		return ( ConfigModel ) super.clone();
	}

	/**
	 * Single-field section naming a folder. It has no sort or iterator and is not one of the
	 * ordered menus.
	 */
	public static class CONTENT extends BaseModel implements JsonSerializer<CONTENT>, Cloneable
	{
		@SerializedName( "FOLDER" )
		private String folder;

		public String folder()
		{
			return folder;
		}

		@Override
		public JsonElement serialize( final CONTENT src, final Type typeOfSrc, final JsonSerializationContext context )
		{
			final JsonObject result = new JsonObject();

			// The key comes from Config.FOLDER.name(). A null folder is still added, as whatever
			// context.serialize returns for null.
			result.add( Config.FOLDER.name(), context.serialize( src.folder() ) );

			return result;
		}

		@Override
		public String toString()
		{
			final StringBuilder sb = new StringBuilder();

			// folder is concatenated directly, so a null folder prints as "null".
			appendString( sb, Config.FOLDER.name() + " : " + folder() );

			return sb.toString();
		}

		@Override
		public void print()
		{
			Log.d( CONTENT.class.getName(), toString() );
		}

		@Override
		public boolean equals( final Object obj )
		{
			// Calls equals on this side's folder, so this.folder must not be null, while a null
			// folder on obj just yields false. obj must be a CONTENT.
			return folder.equals( ( ( CONTENT ) obj ).folder() );
		}

		@Override
		public CONTENT clone() throws CloneNotSupportedException
		{
			return ( CONTENT ) super.clone();
		}
	}

	/**
	 * Top-level menu. Each int field is the position of one entry, and a value of zero or below
	 * hides that entry. Because Gson leaves missing int keys at the Java default of 0, an entry
	 * whose key is absent from the JSON is hidden.
	 */
	public static class MAIN extends BaseModel implements JsonSerializer<MAIN>, IContent, Cloneable
	{
		/**
		 * Built only by sort() and drained by next(). It stays null until sort() has run, so
		 * hasNext() before sort() would dereference null.
		 */
		private Queue< Integer >	orders;

		@SerializedName( "OVERVIEW_VIDEO" )
		private int					overviewVideo;

		@SerializedName( "SUBMENU_CAMERA_MORE" )
		private int					submenuCameraMore;

		@SerializedName( "SUBMENU_ACCESSORIES" )
		private int					submenuAccessories;

		/**
		 * The field is named submenuDiscover, but it reads and writes the SUBMENU_APPLICATIONS
		 * key, and sort() feeds it to Main.SUBMENU_APPLICATIONS.
		 */
		@SerializedName( "SUBMENU_APPLICATIONS" )
		private int					submenuDiscover;

		@SerializedName( "DEVICE_SPECIFICATIONS" )
		private int					deviceSpecifications;

		@SerializedName( "DEVICE_SPECIFICATIONS2" )
		private int					deviceSpecifications2;

		@SerializedName( "EXIT" )
		private int					exit;

		public MAIN()
		{
		}

		public int overviewVideo() { return overviewVideo; }

		public int submenuCameraMore() { return submenuCameraMore; }

		public int submenuAccessories()
		{
			return submenuAccessories;
		}

		public int submenuDiscover()
		{
			return submenuDiscover;
		}

		public int deviceSpecifications()
		{
			return deviceSpecifications;
		}

		public int deviceSpecifications2()
		{
			return deviceSpecifications2;
		}

		public int exit()
		{
			return exit;
		}

		/**
		 * Pushes each field onto its static Main constant, then rebuilds the queue from those
		 * constants' getOrder values. The constants are static, so they are shared by every MAIN
		 * instance, and the most recent sort() decides what they hold. Example: fields
		 * OVERVIEW_VIDEO=2, SUBMENU_CAMERA_MORE=0, SUBMENU_ACCESSORIES=3, SUBMENU_APPLICATIONS=-1,
		 * DEVICE_SPECIFICATIONS=1, DEVICE_SPECIFICATIONS2=0, EXIT=4 leave the queue holding 1, 2,
		 * 3, 4. Iteration then yields the names looked up for 1, 2, 3 and 4, in that order.
		 */
		@Override
		public void sort()
		{
			Main.OVERVIEW_VIDEO.setOrder( overviewVideo() );
			Main.SUBMENU_CAMERA_MORE.setOrder( submenuCameraMore() );
			Main.SUBMENU_ACCESSORIES.setOrder( submenuAccessories() );
			Main.SUBMENU_APPLICATIONS.setOrder( submenuDiscover() );
			Main.DEVICE_SPECIFICATIONS.setOrder( deviceSpecifications() );
			Main.DEVICE_SPECIFICATIONS2.setOrder( deviceSpecifications2() );
			Main.EXIT.setOrder( exit() );

			// A new queue replaces any previous one, so calling sort() again restarts iteration
			// even if an earlier pass stopped partway.
			this.orders = new PriorityQueue<>();
			this.orders.offer( Main.OVERVIEW_VIDEO.getOrder() );
			this.orders.offer( Main.SUBMENU_CAMERA_MORE.getOrder() );
			this.orders.offer( Main.SUBMENU_ACCESSORIES.getOrder() );
			this.orders.offer( Main.SUBMENU_APPLICATIONS.getOrder() );
			this.orders.offer( Main.DEVICE_SPECIFICATIONS.getOrder() );
			this.orders.offer( Main.DEVICE_SPECIFICATIONS2.getOrder() );
			this.orders.offer( Main.EXIT.getOrder() );

			// entries with a non-positive order are hidden
			Iterator< Integer > iter = this.orders.iterator();
			// Removing through the queue's own iterator is what lets the queue be filtered while
			// it is being walked. Duplicate positive values are both kept.
			while( iter.hasNext() )
			{
				int polled = iter.next();
				if( polled <= 0 )
				{
					iter.remove();
					continue;
				}
			}
		}

		/**
		 * Returns this object, so the iterator is the section itself. Two loops over the same
		 * section share one queue, and a loop consumes it.
		 */
		@Override
		public Iterator iterator()
		{
			return this;
		}

		/**
		 * True while any positive order remains. After a full pass it is false until sort() runs
		 * again.
		 */
		@Override
		public boolean hasNext()
		{
			return this.orders.size() > 0;
		}

		/**
		 * poll() removes the smallest remaining order, which makes entries come out in ascending
		 * order. That number is then turned back into a name through Main.getName.
		 */
		@Override
		public Object next()
		{
			// Unboxing the polled Integer means calling next() on an empty queue throws. Callers
			// check hasNext() first.
			int polled = this.orders.poll();
			return Main.getName( polled );
		}

		/**
		 * Writes every field, hidden ones included, so zero and negative orders survive a round
		 * trip. The map keys come from the Main constants' names.
		 */
		@Override
		public JsonElement serialize( final MAIN src, final Type typeOfSrc, final JsonSerializationContext context )
		{
			final JsonObject result = new JsonObject();

			result.add( Main.OVERVIEW_VIDEO.name(), context.serialize( src.overviewVideo() ) );
			result.add( Main.SUBMENU_CAMERA_MORE.name(), context.serialize( src.submenuCameraMore() ) );
			result.add( Main.SUBMENU_ACCESSORIES.name(), context.serialize( src.submenuAccessories() ) );
			// Written under the SUBMENU_APPLICATIONS name, matching this field's @SerializedName.
			result.add( Main.SUBMENU_APPLICATIONS.name(), context.serialize( src.submenuDiscover() ) );
			result.add( Main.DEVICE_SPECIFICATIONS.name(), context.serialize( src.deviceSpecifications() ) );
			result.add( Main.DEVICE_SPECIFICATIONS2.name(), context.serialize( src.deviceSpecifications2() ) );
			result.add( Main.EXIT.name(), context.serialize( src.exit() ) );

			return result;
		}

		/**
		 * Lists every entry with its raw order value, including hidden ones, in field order rather
		 * than display order.
		 */
		@Override
		public String toString()
		{
			final StringBuilder sb = new StringBuilder();

			appendString( sb, Main.OVERVIEW_VIDEO.name() + " : " + overviewVideo() );
			appendString( sb, Main.SUBMENU_CAMERA_MORE.name() + " : " + submenuCameraMore() );
			appendString( sb, Main.SUBMENU_ACCESSORIES.name() + " : " + submenuAccessories() );
			appendString( sb, Main.SUBMENU_APPLICATIONS.name() + " : " + submenuDiscover() );
			appendString( sb, Main.DEVICE_SPECIFICATIONS.name() + " : " + deviceSpecifications() );
			appendString( sb, Main.DEVICE_SPECIFICATIONS2.name() + " : " + deviceSpecifications2() );
			appendString( sb, Main.EXIT.name() + " : " + exit() );

			return sb.toString();
		}

		@Override
		public void print()
		{
			Log.d( MAIN.class.getName(), toString() );
		}

		/**
		 * Compares all seven order values. The transient queue is ignored, so a sorted instance
		 * and an unsorted one with the same values are equal. obj must be a MAIN.
		 */
		@Override
		public boolean equals( final Object obj )
		{
			return overviewVideo == ( ( MAIN ) obj ).overviewVideo()
			&&

			submenuCameraMore == ( ( MAIN ) obj ).submenuCameraMore()
			&&

			submenuAccessories == ( ( MAIN ) obj ).submenuAccessories()
			&&

			submenuDiscover == ( ( MAIN ) obj ).submenuDiscover()
			&&

			deviceSpecifications == ( ( MAIN ) obj ).deviceSpecifications()
			&&

			deviceSpecifications2 == ( ( MAIN ) obj ).deviceSpecifications2()
			&&

			exit == ( ( MAIN ) obj ).exit()
			;
		}

		/**
		 * Delegates to the superclass clone. The orders queue field is not copied here, so a copy
		 * made after sort() refers to the same queue.
		 */
		@Override
		public MAIN clone() throws CloneNotSupportedException
		{
			return ( MAIN ) super.clone();
		}
	}

	/**
	 * Camera submenu, following the same order scheme as MAIN. It holds seven demo entries plus
	 * two entries that lead to other submenus, and all nine share one ordering.
	 */
	public static class SUBMENU_CAMERA_MORE extends BaseModel implements JsonSerializer<SUBMENU_CAMERA_MORE>, IContent, Cloneable
	{
		private Queue< Integer >	orders;

		@SerializedName( "LOW_LIGHT_DEMO" )
		private int					lowLightDemo;

		@SerializedName( "SLOW_MOTION_DEMO" )
		private int					sloMotionDemo;

		@SerializedName( "TRANSLATION_DEMO" )
		private int					translationDemo;

        @SerializedName( "AR_AVATARS_DEMO" )
        private int 				arAvatarsDemo;

        @SerializedName( "DUAL_CAMERA_ART_BOKEH_DEMO" )
        private int 				dualCameraArtBokehDemo;

        @SerializedName( "BACKGROUND_BLUR_SHAPE_DEMO" )
        private int 				backgroundBlurDemo;

        @SerializedName( "IMAGE_STABILIZATION_DEMO" )
        private int 				imageStabilizationDemo;

		/**
		 * These two ordinal values let the design and security submenus appear as rows inside this
		 * menu. They are ordered alongside the demos.
		 */
		@SerializedName("DESIGN_SUBMENU")
		private int				designSubmenu;

		@SerializedName("SECURITY_SUBMENU")
		private int				securitySubmenu;
		public SUBMENU_CAMERA_MORE()
		{
		}

		public int lowLightDemo()
		{
			return lowLightDemo;
		}

		public int translationDemo()
		{
			return translationDemo;
		}

		public int sloMotionDemo()
		{
			return sloMotionDemo;
		}


        public int arAvatarsDemo()
        {
            return arAvatarsDemo;
        }

        public int dualCameraArtBokehDemo()
        {
            return dualCameraArtBokehDemo;
        }

        public int backgroundBlurDemo()
        {
            return backgroundBlurDemo;
        }

        public int imageStabilizationDemo()
        {
            return imageStabilizationDemo;
        }

		public int designSubmenu()
		{
			return designSubmenu;
		}

		public int securitySubmenu()
		{
			return securitySubmenu;
		}

		/**
		 * Same steps as MAIN.sort(): the nine values are copied onto the static SubmenuCameraMore
		 * constants, every value at or below zero is dropped, and the rest wait in a min-queue.
		 * Example: lowLight=3, slowMotion=1, translation=0, all others 0 except security=2 leaves
		 * 1, 2, 3, so the entries for slow motion, security and low light come out in that order.
		 */
		@Override
		public void sort()
		{
			SubmenuCameraMore.LOW_LIGHT_DEMO.setOrder( lowLightDemo() );
			SubmenuCameraMore.SLOW_MOTION_DEMO.setOrder( sloMotionDemo() );
			SubmenuCameraMore.TRANSLATION_DEMO.setOrder( translationDemo() );
            SubmenuCameraMore.AR_AVATARS_DEMO.setOrder( arAvatarsDemo() );
            SubmenuCameraMore.DUAL_CAMERA_ART_BOKEH_DEMO.setOrder( dualCameraArtBokehDemo() );
            SubmenuCameraMore.BACKGROUND_BLUR_SHAPE_DEMO.setOrder( backgroundBlurDemo() );
            SubmenuCameraMore.IMAGE_STABILIZATION_DEMO.setOrder( imageStabilizationDemo() );
			SubmenuCameraMore.DESIGN_SUBMENU.setOrder( designSubmenu() );
			SubmenuCameraMore.SECURITY_SUBMENU.setOrder( securitySubmenu() );

			// A new queue on each call, so each sort() begins a fresh pass over the menu.
			this.orders = new PriorityQueue<>();
			this.orders.offer( SubmenuCameraMore.LOW_LIGHT_DEMO.getOrder() );
			this.orders.offer( SubmenuCameraMore.SLOW_MOTION_DEMO.getOrder() );
			this.orders.offer( SubmenuCameraMore.TRANSLATION_DEMO.getOrder() );
            this.orders.offer( SubmenuCameraMore.AR_AVATARS_DEMO.getOrder() );
            this.orders.offer( SubmenuCameraMore.DUAL_CAMERA_ART_BOKEH_DEMO.getOrder() );
            this.orders.offer( SubmenuCameraMore.BACKGROUND_BLUR_SHAPE_DEMO.getOrder() );
            this.orders.offer( SubmenuCameraMore.IMAGE_STABILIZATION_DEMO.getOrder() );
			this.orders.offer( SubmenuCameraMore.DESIGN_SUBMENU.getOrder() );
			this.orders.offer( SubmenuCameraMore.SECURITY_SUBMENU.getOrder() );

			// entries with a non-positive order are hidden
			Iterator< Integer > iter = this.orders.iterator();
			int max = 0;
			while( iter.hasNext() )
			{
				// Each order is unboxed here. The filter below uses the same zero-or-below rule as
				// the other menus.
				int polled = iter.next();
				if( polled <= 0 )
				{
					iter.remove();
					continue;
				}
				if( max < polled ) max = polled;
			}
		}

		/**
		 * The section is its own single-use iterator. It is valid only after sort(), and it is
		 * exhausted after one full loop.
		 */
		@Override
		public Iterator iterator()
		{
			return this;
		}

		@Override
		public boolean hasNext()
		{
			return this.orders.size() > 0;
		}

		/**
		 * Ascending order lookup. Two entries given the same positive value are polled twice, and
		 * each poll looks up SubmenuCameraMore.getName with that same number.
		 */
		@Override
		public Object next()
		{
			int polled = this.orders.poll();
			return SubmenuCameraMore.getName( polled );
		}

		/**
		 * All nine values are written unconditionally, including hidden ones, under the names of
		 * the SubmenuCameraMore constants.
		 */
		@Override
		public JsonElement serialize( final SUBMENU_CAMERA_MORE src, final Type typeOfSrc, final JsonSerializationContext context )
		{
			final JsonObject result = new JsonObject();

			result.add( SubmenuCameraMore.LOW_LIGHT_DEMO.name(), context.serialize( src.lowLightDemo() ) );
			result.add( SubmenuCameraMore.SLOW_MOTION_DEMO.name(), context.serialize( src.sloMotionDemo() ) );
			result.add( SubmenuCameraMore.TRANSLATION_DEMO.name(), context.serialize( src.translationDemo() ) );
            result.add( SubmenuCameraMore.AR_AVATARS_DEMO.name(), context.serialize( src.arAvatarsDemo() ) );
            result.add( SubmenuCameraMore.DUAL_CAMERA_ART_BOKEH_DEMO.name(), context.serialize( src.dualCameraArtBokehDemo() ) );
            result.add( SubmenuCameraMore.BACKGROUND_BLUR_SHAPE_DEMO.name(), context.serialize( src.backgroundBlurDemo() ) );
            result.add( SubmenuCameraMore.IMAGE_STABILIZATION_DEMO.name(), context.serialize( src.imageStabilizationDemo() ) );
			result.add( SubmenuCameraMore.DESIGN_SUBMENU.name(), context.serialize( src.designSubmenu() ) );
			result.add( SubmenuCameraMore.SECURITY_SUBMENU.name(), context.serialize( src.securitySubmenu() ) );

			return result;
		}

		@Override
		public String toString()
		{
			final StringBuilder sb = new StringBuilder();

			appendString( sb, SubmenuCameraMore.LOW_LIGHT_DEMO.name() + " : " + lowLightDemo() );
			appendString( sb, SubmenuCameraMore.SLOW_MOTION_DEMO.name() + " : " + sloMotionDemo() );
			appendString( sb, SubmenuCameraMore.TRANSLATION_DEMO.name() + " : " + translationDemo() );
            appendString( sb, SubmenuCameraMore.AR_AVATARS_DEMO.name() + " : " + arAvatarsDemo() );
            appendString( sb, SubmenuCameraMore.DUAL_CAMERA_ART_BOKEH_DEMO.name() + " : " + dualCameraArtBokehDemo() );
            appendString( sb, SubmenuCameraMore.BACKGROUND_BLUR_SHAPE_DEMO.name() + " : " + backgroundBlurDemo() );
            appendString( sb, SubmenuCameraMore.IMAGE_STABILIZATION_DEMO.name() + " : " + imageStabilizationDemo() );
			appendString( sb, SubmenuCameraMore.DESIGN_SUBMENU.name() + " : " + designSubmenu() );
			appendString( sb, SubmenuCameraMore.SECURITY_SUBMENU.name() + " : " + securitySubmenu() );

			return sb.toString();
		}

		@Override
		public void print()
		{
			Log.d( SUBMENU_CAMERA_MORE.class.getName(), toString() );
		}

		/**
		 * Field-by-field comparison of the nine order values only. obj must be a
		 * SUBMENU_CAMERA_MORE.
		 */
		@Override
		public boolean equals( final Object obj )
		{
			return lowLightDemo == ( ( SUBMENU_CAMERA_MORE ) obj ).lowLightDemo()
					&&

					sloMotionDemo == ( ( SUBMENU_CAMERA_MORE ) obj ).sloMotionDemo()
					&&

					translationDemo == ( ( SUBMENU_CAMERA_MORE ) obj ).translationDemo()
					&&

                    arAvatarsDemo == ( ( SUBMENU_CAMERA_MORE ) obj ).arAvatarsDemo()
                    &&

                    dualCameraArtBokehDemo == ( ( SUBMENU_CAMERA_MORE ) obj ).dualCameraArtBokehDemo()
                    &&

                    backgroundBlurDemo == ( ( SUBMENU_CAMERA_MORE ) obj ).backgroundBlurDemo()
                    &&

                    imageStabilizationDemo == ( ( SUBMENU_CAMERA_MORE ) obj ).imageStabilizationDemo()
                    &&

					designSubmenu == ( ( SUBMENU_CAMERA_MORE ) obj ).designSubmenu()
					&&

					securitySubmenu == ( ( SUBMENU_CAMERA_MORE ) obj ).securitySubmenu()
					;
		}

		/**
		 * Delegates to the superclass clone. The orders queue field is not copied here.
		 */
		@Override
		public SUBMENU_CAMERA_MORE clone() throws CloneNotSupportedException
		{
			return ( SUBMENU_CAMERA_MORE ) super.clone();
		}
	}

	/**
	 * Accessories submenu, using the same order scheme. Eight demo entries are ordered together,
	 * and zero, negative or absent values are hidden.
	 */
	public static class SUBMENU_ACCESSORIES extends BaseModel implements JsonSerializer<SUBMENU_ACCESSORIES>, IContent, Cloneable
	{
		private Queue< Integer >	orders;

		@SerializedName( "WIRELESS_CHARGER_DEMO" )
		private int					wirelessChargerDemo;

		@SerializedName( "DEX_DEMO" )
		private int					dexDemo;

		@SerializedName( "GEAR_360_DEMO" )
		private int					gear360Demo;

		@SerializedName( "GEAR_VR_DEMO" )
		private int					gearVRDemo;

		@SerializedName( "GEAR_SPORT_DEMO" )
		private int					gearSportDemo;

		@SerializedName( "HEADPHONES_CASE_DEMO" )
		private int					headphonesCaseDemo;

        @SerializedName( "WHATS_IN_THE_BOX_DEMO" )
        private int                 whatsInTheBoxDemo;

		@SerializedName( "WHATS_IN_THE_BOX_DEMO_2" )
		private int                 whatsInTheBoxDemo2;

		public SUBMENU_ACCESSORIES()
		{
		}

		public int wirelessChargerDemo()
		{
			return wirelessChargerDemo;
		}

		public int dexDemo()
		{
			return dexDemo;
		}

		public int gear360Demo()
		{
			return gear360Demo;
		}

		public int gearVRDemo()
		{
			return gearVRDemo;
		}

		public int gearSportDemo()
		{
			return gearSportDemo;
		}

		public int headphonesCaseDemo()
		{
			return headphonesCaseDemo;
		}

        public int whatsInTheBoxDemo()
        {
            return whatsInTheBoxDemo;
        }

		public int whatsInTheBoxDemo2()
		{
			return whatsInTheBoxDemo2;
		}

		/**
		 * Copies the eight values onto the static SubmenuAccessories constants, which are shared
		 * by every instance, and queues the positive ones. Example: dex=2, wirelessCharger=1, and
		 * all others 0 leave 1 then 2, so the wireless charger entry comes before the DeX entry.
		 */
		@Override
		public void sort()
		{
			SubmenuAccessories.WIRELESS_CHARGER_DEMO.setOrder( wirelessChargerDemo() );
			SubmenuAccessories.DEX_DEMO.setOrder( dexDemo() );
			SubmenuAccessories.GEAR_360_DEMO.setOrder( gear360Demo() );
			SubmenuAccessories.GEAR_VR_DEMO.setOrder( gearVRDemo() );
			SubmenuAccessories.GEAR_SPORT_DEMO.setOrder( gearSportDemo() );
			SubmenuAccessories.HEADPHONES_CASE_DEMO.setOrder( headphonesCaseDemo() );
            SubmenuAccessories.WHATS_IN_THE_BOX_DEMO.setOrder( whatsInTheBoxDemo() );
			SubmenuAccessories.WHATS_IN_THE_BOX_DEMO_2.setOrder( whatsInTheBoxDemo2() );

			// A new queue on each call, replacing any partly drained one from an earlier pass.
			this.orders = new PriorityQueue<>();
			this.orders.offer( SubmenuAccessories.WIRELESS_CHARGER_DEMO.getOrder() );
			this.orders.offer( SubmenuAccessories.DEX_DEMO.getOrder() );
			this.orders.offer( SubmenuAccessories.GEAR_360_DEMO.getOrder() );
			this.orders.offer( SubmenuAccessories.GEAR_VR_DEMO.getOrder() );
			this.orders.offer( SubmenuAccessories.GEAR_SPORT_DEMO.getOrder() );
			this.orders.offer( SubmenuAccessories.HEADPHONES_CASE_DEMO.getOrder() );
            this.orders.offer( SubmenuAccessories.WHATS_IN_THE_BOX_DEMO.getOrder() );
			this.orders.offer( SubmenuAccessories.WHATS_IN_THE_BOX_DEMO_2.getOrder() );

			// entries with a non-positive order are hidden
			Iterator< Integer > iter = this.orders.iterator();
			int max = 0;
			while( iter.hasNext() )
			{
				// Hidden entries are removed through the iterator so the queue stays valid while
				// it is filtered.
				int polled = iter.next();
				if( polled <= 0 )
				{
					iter.remove();
					continue;
				}
				if( max < polled ) max = polled;
			}
		}

		@Override
		public Iterator iterator()
		{
			return this;
		}

		/**
		 * Meaningful only after sort(), since the queue is null before that.
		 */
		@Override
		public boolean hasNext()
		{
			return this.orders.size() > 0;
		}

		/**
		 * Drains the smallest order first and maps it to a name through
		 * SubmenuAccessories.getName. An empty queue makes the unboxing throw.
		 */
		@Override
		public Object next()
		{
			int polled = this.orders.poll();
			return SubmenuAccessories.getName( polled );
		}

		/**
		 * Writes all eight values, including zero and negative ones, so hidden entries keep their
		 * values in the output.
		 */
		@Override
		public JsonElement serialize( final SUBMENU_ACCESSORIES src, final Type typeOfSrc, final JsonSerializationContext context )
		{
			final JsonObject result = new JsonObject();

			result.add( SubmenuAccessories.WIRELESS_CHARGER_DEMO.name(), context.serialize( src.wirelessChargerDemo() ) );
			result.add( SubmenuAccessories.DEX_DEMO.name(), context.serialize( src.dexDemo() ) );
			result.add( SubmenuAccessories.GEAR_360_DEMO.name(), context.serialize( src.gear360Demo() ) );
			result.add( SubmenuAccessories.GEAR_VR_DEMO.name(), context.serialize( src.gearVRDemo() ) );
			result.add( SubmenuAccessories.GEAR_SPORT_DEMO.name(), context.serialize( src.gearSportDemo() ) );
			result.add( SubmenuAccessories.HEADPHONES_CASE_DEMO.name(), context.serialize( src.headphonesCaseDemo() ) );
            result.add( SubmenuAccessories.WHATS_IN_THE_BOX_DEMO.name(), context.serialize( src.whatsInTheBoxDemo() ) );
			result.add( SubmenuAccessories.WHATS_IN_THE_BOX_DEMO_2.name(), context.serialize( src.whatsInTheBoxDemo2() ) );

			return result;
		}

		@Override
		public String toString()
		{
			final StringBuilder sb = new StringBuilder();

			appendString( sb, SubmenuAccessories.WIRELESS_CHARGER_DEMO.name() + " : " + wirelessChargerDemo() );
			appendString( sb, SubmenuAccessories.DEX_DEMO.name() + " : " + dexDemo() );
			appendString( sb, SubmenuAccessories.GEAR_360_DEMO.name() + " : " + gear360Demo() );
			appendString( sb, SubmenuAccessories.GEAR_VR_DEMO.name() + " : " + gearVRDemo() );
			appendString( sb, SubmenuAccessories.GEAR_SPORT_DEMO.name() + " : " + gearSportDemo() );
			appendString( sb, SubmenuAccessories.HEADPHONES_CASE_DEMO.name() + " : " + headphonesCaseDemo() );
			appendString( sb, SubmenuAccessories.WHATS_IN_THE_BOX_DEMO.name() + " : " + whatsInTheBoxDemo() );
			appendString( sb, SubmenuAccessories.WHATS_IN_THE_BOX_DEMO_2.name() + " : " + whatsInTheBoxDemo2() );

			return sb.toString();

		}

		@Override
		public void print()
		{
			Log.d( SUBMENU_ACCESSORIES.class.getName(), toString() );
		}

		/**
		 * Compares only the eight integer fields. obj must be a SUBMENU_ACCESSORIES.
		 */
		@Override
		public boolean equals( final Object obj )
		{
			return wirelessChargerDemo == ( ( SUBMENU_ACCESSORIES ) obj ).wirelessChargerDemo()
					&&

					dexDemo == ( ( SUBMENU_ACCESSORIES ) obj ).dexDemo()
					&&

					gear360Demo == ( ( SUBMENU_ACCESSORIES ) obj ).gear360Demo()
					&&

					gearVRDemo == ( ( SUBMENU_ACCESSORIES ) obj ).gearVRDemo()
					&&

					gearSportDemo == ( ( SUBMENU_ACCESSORIES ) obj ).gearSportDemo()
					&&

					headphonesCaseDemo == ( ( SUBMENU_ACCESSORIES ) obj ).headphonesCaseDemo()
					&&

					whatsInTheBoxDemo == ( ( SUBMENU_ACCESSORIES ) obj ).whatsInTheBoxDemo()
					&&

					whatsInTheBoxDemo2 == ( ( SUBMENU_ACCESSORIES ) obj ).whatsInTheBoxDemo2()
					;
		}

		@Override
		public SUBMENU_ACCESSORIES clone() throws CloneNotSupportedException
		{
			return ( SUBMENU_ACCESSORIES ) super.clone();
		}
	}

	/**
	 * Applications submenu, with three ordered demo entries. This is the section that the parent's
	 * SUBMENU_APPLICATIONS value positions.
	 */
	public static class SUBMENU_APPLICATIONS extends BaseModel implements JsonSerializer<SUBMENU_APPLICATIONS>, IContent, Cloneable
	{
		private Queue< Integer >	orders;

		@SerializedName( "APP_PAIR_DEMO" )
		private int					appPairDemo;

		@SerializedName( "SMART_SWITCH_DEMO" )
		private int					smartSwitchDemo;

		@SerializedName( "SAMSUNG_PAY_DEMO" )
		private int					samsungPayDemo;

		public SUBMENU_APPLICATIONS()
		{
		}

		public int appPairDemo()
		{
			return appPairDemo;
		}

		public int smartSwitchDemo()
		{
			return smartSwitchDemo;
		}

		public int samsungPayDemo()
		{
			return samsungPayDemo;
		}

		/**
		 * Copies the three values onto the static SubmenuApplications constants and queues the
		 * positive ones. Example: appPair=0, smartSwitch=2, samsungPay=1 gives 1 then 2, so the
		 * pay demo comes first and app pair is hidden.
		 */
		@Override
		public void sort()
		{
			SubmenuApplications.APP_PAIR_DEMO.setOrder( appPairDemo() );
			SubmenuApplications.SMART_SWITCH_DEMO.setOrder( smartSwitchDemo() );
			SubmenuApplications.SAMSUNG_PAY_DEMO.setOrder( samsungPayDemo() );

			// A new queue on each call, which resets any earlier pass.
			this.orders = new PriorityQueue<>();
			this.orders.offer( SubmenuApplications.APP_PAIR_DEMO.getOrder() );
			this.orders.offer( SubmenuApplications.SMART_SWITCH_DEMO.getOrder() );
			this.orders.offer( SubmenuApplications.SAMSUNG_PAY_DEMO.getOrder() );

			// entries with a non-positive order are hidden
			Iterator< Integer > iter = this.orders.iterator();
			int max = 0;
			while( iter.hasNext() )
			{
				int polled = iter.next();
				if( polled <= 0 )
				{
					iter.remove();
					continue;
				}
				if( max < polled ) max = polled;
			}
		}

		@Override
		public Iterator iterator()
		{
			return this;
		}

		@Override
		public boolean hasNext()
		{
			return this.orders.size() > 0;
		}

		/**
		 * Removes and returns the name for the smallest remaining order. hasNext() must be checked
		 * first, since an empty queue throws on unboxing.
		 */
		@Override
		public Object next()
		{
			int polled = this.orders.poll();
			return SubmenuApplications.getName( polled );
		}

		@Override
		public JsonElement serialize( final SUBMENU_APPLICATIONS src, final Type typeOfSrc, final JsonSerializationContext context )
		{
			final JsonObject result = new JsonObject();

			result.add( SubmenuApplications.APP_PAIR_DEMO.name(), context.serialize( src.appPairDemo() ) );
			result.add( SubmenuApplications.SMART_SWITCH_DEMO.name(), context.serialize( src.smartSwitchDemo() ) );
			result.add( SubmenuApplications.SAMSUNG_PAY_DEMO.name(), context.serialize( src.samsungPayDemo() ) );

			return result;
		}

		@Override
		public String toString()
		{
			final StringBuilder sb = new StringBuilder();

			appendString( sb, SubmenuApplications.APP_PAIR_DEMO.name() + " : " + appPairDemo() );
			appendString( sb, SubmenuApplications.SMART_SWITCH_DEMO.name() + " : " + smartSwitchDemo() );
			appendString( sb, SubmenuApplications.SAMSUNG_PAY_DEMO.name() + " : " + samsungPayDemo() );

			return sb.toString();

		}

		@Override
		public void print()
		{
			Log.d( SUBMENU_APPLICATIONS.class.getName(), toString() );
		}

		/**
		 * Compares the three order values. obj must be a SUBMENU_APPLICATIONS.
		 */
		@Override
		public boolean equals( final Object obj )
		{
			return appPairDemo == ( ( SUBMENU_APPLICATIONS ) obj ).appPairDemo()
					&&

					smartSwitchDemo == ( ( SUBMENU_APPLICATIONS ) obj ).smartSwitchDemo()
					&&

					samsungPayDemo == ( ( SUBMENU_APPLICATIONS ) obj ).samsungPayDemo()
					;
		}

		@Override
		public SUBMENU_APPLICATIONS clone() throws CloneNotSupportedException
		{
			return ( SUBMENU_APPLICATIONS ) super.clone();
		}
	}

	/**
	 * Design submenu, with four ordered demo entries, reached from the camera submenu's
	 * DESIGN_SUBMENU row.
	 */
	public static class SUBMENU_DESIGN extends BaseModel implements JsonSerializer<SUBMENU_DESIGN>, IContent, Cloneable
	{
		private Queue< Integer >	orders;

		@SerializedName( "INFINITY_DISPLAY_DEMO" )
		private int					infinityDisplayDemo;

		@SerializedName( "INFINITY_DISPLAY_DEMO_2" )
		private int					infinityDisplayDemo2;

		@SerializedName( "DUAL_SPEAKERS_DEMO" )
		private int					dualSpeakersDemo;

		@SerializedName( "WATER_RESISTANCE_DEMO" )
		private int                 waterResistanceDemo;

		public SUBMENU_DESIGN()
		{
		}

		public int infinityDisplayDemo()
		{
			return infinityDisplayDemo;
		}

		public int infinityDisplayDemo2()
		{
			return infinityDisplayDemo2;
		}

		public int dualSpeakersDemo()
		{
			return dualSpeakersDemo;
		}

		public int waterResistanceDemo()
		{
			return waterResistanceDemo;
		}

		/**
		 * Copies the four values onto the static SubmenuDesign constants and keeps the positive
		 * ones in a min-queue. Example: all four set to 1 leaves four 1s, so four polls each look
		 * up SubmenuDesign.getName(1).
		 */
		@Override
		public void sort()
		{
			SubmenuDesign.INFINITY_DISPLAY_DEMO.setOrder( infinityDisplayDemo() );
			SubmenuDesign.INFINITY_DISPLAY_DEMO_2.setOrder( infinityDisplayDemo2() );
			SubmenuDesign.DUAL_SPEAKERS_DEMO.setOrder( dualSpeakersDemo() );
			SubmenuDesign.WATER_RESISTANCE_DEMO.setOrder( waterResistanceDemo() );

			this.orders = new PriorityQueue<>();
			this.orders.offer( SubmenuDesign.INFINITY_DISPLAY_DEMO.getOrder() );
			this.orders.offer( SubmenuDesign.INFINITY_DISPLAY_DEMO_2.getOrder() );
			this.orders.offer( SubmenuDesign.DUAL_SPEAKERS_DEMO.getOrder() );
			this.orders.offer( SubmenuDesign.WATER_RESISTANCE_DEMO.getOrder() );

			// entries with a non-positive order are hidden
			Iterator< Integer > iter = this.orders.iterator();
			int max = 0;
			while( iter.hasNext() )
			{
				int polled = iter.next();
				if( polled <= 0 )
				{
					iter.remove();
					continue;
				}
				if( max < polled ) max = polled;
			}
		}

		@Override
		public Iterator iterator()
		{
			return this;
		}

		@Override
		public boolean hasNext()
		{
			return this.orders.size() > 0;
		}

		/**
		 * The smallest order comes out first, and the queue shrinks by one with each call.
		 */
		@Override
		public Object next()
		{
			int polled = this.orders.poll();
			return SubmenuDesign.getName( polled );
		}

		@Override
		public JsonElement serialize( final SUBMENU_DESIGN src, final Type typeOfSrc, final JsonSerializationContext context )
		{
			final JsonObject result = new JsonObject();

			result.add( SubmenuDesign.INFINITY_DISPLAY_DEMO.name(), context.serialize( src.infinityDisplayDemo() ) );
			result.add( SubmenuDesign.INFINITY_DISPLAY_DEMO_2.name(), context.serialize( src.infinityDisplayDemo2() ) );
			result.add( SubmenuDesign.DUAL_SPEAKERS_DEMO.name(), context.serialize( src.dualSpeakersDemo() ) );
			result.add( SubmenuDesign.WATER_RESISTANCE_DEMO.name(), context.serialize( src.waterResistanceDemo() ) );

			return result;
		}

		@Override
		public String toString()
		{
			final StringBuilder sb = new StringBuilder();

			appendString( sb, SubmenuDesign.INFINITY_DISPLAY_DEMO.name() + " : " + infinityDisplayDemo() );
			appendString( sb, SubmenuDesign.INFINITY_DISPLAY_DEMO_2.name() + " : " + infinityDisplayDemo2() );
			appendString( sb, SubmenuDesign.DUAL_SPEAKERS_DEMO.name() + " : " + dualSpeakersDemo() );
			appendString( sb, SubmenuDesign.WATER_RESISTANCE_DEMO.name() + " : " + waterResistanceDemo() );

			return sb.toString();

		}

		@Override
		public void print()
		{
			Log.d( SUBMENU_DESIGN.class.getName(), toString() );
		}

		/**
		 * Compares the four order values. obj must be a SUBMENU_DESIGN.
		 */
		@Override
		public boolean equals( final Object obj )
		{
			return infinityDisplayDemo == ( ( SUBMENU_DESIGN) obj ).infinityDisplayDemo()
					&&

					infinityDisplayDemo2 == ( ( SUBMENU_DESIGN ) obj ).infinityDisplayDemo2()
					&&

					dualSpeakersDemo == ( ( SUBMENU_DESIGN ) obj ).dualSpeakersDemo()
					&&

					waterResistanceDemo == ( ( SUBMENU_DESIGN ) obj ).waterResistanceDemo()
					;
		}

		@Override
		public SUBMENU_DESIGN clone() throws CloneNotSupportedException
		{
			return ( SUBMENU_DESIGN ) super.clone();
		}
	}

	/**
	 * Security submenu with two ordered demo entries, reached from the camera submenu's
	 * SECURITY_SUBMENU row.
	 */
	public static class SUBMENU_SECURITY extends BaseModel implements JsonSerializer<SUBMENU_SECURITY>, IContent, Cloneable
	{
		private Queue< Integer >	orders;

		@SerializedName( "FUSION_BIOMETRICS_DEMO" )
		private int					fusionBiometricsDemo;

		@SerializedName( "FINGERPRINT_SCANNER_DEMO" )
		private int					fingerprintScannerDemo;

		public SUBMENU_SECURITY()
		{
		}

		public int fusionBiometricsDemo()
		{
			return fusionBiometricsDemo;
		}

		public int fingerprintScannerDemo()
		{
			return fingerprintScannerDemo;
		}

		/**
		 * Copies both values onto the static SubmenuSecurity constants and queues whichever are
		 * positive. If both are 0, as when both keys are absent, the queue is empty and hasNext()
		 * is false at once.
		 */
		@Override
		public void sort()
		{
			SubmenuSecurity.FUSION_BIOMETRICS_DEMO.setOrder( fusionBiometricsDemo() );
			SubmenuSecurity.FINGERPRINT_SCANNER_DEMO.setOrder( fingerprintScannerDemo() );

			this.orders = new PriorityQueue<>();
			this.orders.offer( SubmenuSecurity.FUSION_BIOMETRICS_DEMO.getOrder() );
			this.orders.offer( SubmenuSecurity.FINGERPRINT_SCANNER_DEMO.getOrder() );

			// entries with a non-positive order are hidden
			Iterator< Integer > iter = this.orders.iterator();
			int max = 0;
			while( iter.hasNext() )
			{
				int polled = iter.next();
				if( polled <= 0 )
				{
					iter.remove();
					continue;
				}
				if( max < polled ) max = polled;
			}
		}

		@Override
		public Iterator iterator()
		{
			return this;
		}

		@Override
		public boolean hasNext()
		{
			return this.orders.size() > 0;
		}

		/**
		 * Returns the name for the smaller remaining order and removes it. At most two calls
		 * succeed after each sort().
		 */
		@Override
		public Object next()
		{
			int polled = this.orders.poll();
			return SubmenuSecurity.getName( polled );
		}

		@Override
		public JsonElement serialize( final SUBMENU_SECURITY src, final Type typeOfSrc, final JsonSerializationContext context )
		{
			final JsonObject result = new JsonObject();

			result.add( SubmenuSecurity.FUSION_BIOMETRICS_DEMO.name(), context.serialize( src.fusionBiometricsDemo() ) );
			result.add( SubmenuSecurity.FINGERPRINT_SCANNER_DEMO.name(), context.serialize( src.fingerprintScannerDemo() ) );

			return result;
		}

		@Override
		public String toString()
		{
			final StringBuilder sb = new StringBuilder();

			appendString( sb, SubmenuSecurity.FUSION_BIOMETRICS_DEMO.name() + " : " + fusionBiometricsDemo() );
			appendString( sb, SubmenuSecurity.FINGERPRINT_SCANNER_DEMO.name() + " : " + fingerprintScannerDemo() );

			return sb.toString();

		}

		@Override
		public void print()
		{
			Log.d( SUBMENU_SECURITY.class.getName(), toString() );
		}

		/**
		 * Compares the two order values. obj must be a SUBMENU_SECURITY.
		 */
		@Override
		public boolean equals( final Object obj )
		{
			return fusionBiometricsDemo == ( ( SUBMENU_SECURITY ) obj ).fusionBiometricsDemo()
					&&

					fingerprintScannerDemo == ( ( SUBMENU_SECURITY ) obj ).fingerprintScannerDemo()
					;
		}

		@Override
		public SUBMENU_SECURITY clone() throws CloneNotSupportedException
		{
			return ( SUBMENU_SECURITY ) super.clone();
		}
	}

	/**
	 * Holds the device colour names as an array. It has no ordering logic.
	 */
	public static class DEVICE_SPEC extends BaseModel implements JsonSerializer<DEVICE_SPEC>, Cloneable
	{
		/**
		 * Public, so callers can replace the array directly as well as read it through colors().
		 */
		@SerializedName( "COLORS" )
		public String[] colors;

		public String[] colors()
		{
			return colors;
		}

		/**
		 * context.serialize turns the String array into a JSON array of strings. A null array is
		 * still added under the COLORS name, as whatever context.serialize returns for null.
		 */
		@Override
		public JsonElement serialize( final DEVICE_SPEC src, final Type typeOfSrc, final JsonSerializationContext context )
		{
			final JsonObject result = new JsonObject();

			result.add( Config.COLORS.name(), context.serialize( src.colors() ) );

			return result;
		}

		/**
		 * The for-each loop dereferences colors, so this needs a non-null array. An empty array
		 * leaves only the "COLORS : " prefix.
		 */
		@Override
		public String toString()
		{
			final StringBuilder sb = new StringBuilder();

			appendString( sb, Config.COLORS.name() + " : " );
			for( String color : colors )
			{
				// Every color, the last included, is passed with a trailing ", ". So
				// ["black","blue"] is appended as "black, " and "blue, ".
				appendString( sb, color + ", " );
			}

			return sb.toString();
		}

		@Override
		public void print()
		{
			Log.d( DEVICE_SPEC.class.getName(), toString() );
		}

		/**
		 * Order-sensitive: ["black","blue"] and ["blue","black"] have equal lengths but fail at
		 * index 0. obj must be a DEVICE_SPEC with a non-null colors array.
		 */
		@Override
		public boolean equals( final Object obj )
		{
			// The lengths must match before the loop, or indexing objColors could go past its end.
			boolean result = colors.length == ( ( DEVICE_SPEC ) obj ).colors().length;
			if( !result ) return result;

			String[] objColors = ( ( DEVICE_SPEC ) obj ).colors();

			// Calls equals on this side's element, so a null entry here throws, while a null entry
			// on the other side just gives false.
			for( int i=0; i<colors.length; i++ )
			{
				if( !colors[ i ].equals( objColors[ i ] ) ) return false;
			}

			result = true;

			return result;
		}

		/**
		 * Delegates to the superclass clone and narrows the return type. The colors array is not
		 * copied here.
		 */
		@Override
		public DEVICE_SPEC clone() throws CloneNotSupportedException
		{
			return ( DEVICE_SPEC ) super.clone();
		}
	}

}
