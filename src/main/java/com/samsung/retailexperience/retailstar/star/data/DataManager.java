package com.samsung.retailexperience.retailstar.star.data;

/**
 * Handles all data operations in application
 * This is template only
 *
 */

public interface DataManager {

}
