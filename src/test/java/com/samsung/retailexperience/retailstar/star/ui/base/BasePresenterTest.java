/*
 * Verifies that a presenter holds its view only between attach and detach, and that detach
 * disposes every subscription in the CompositeDisposable it was given. An empty Disposable placed
 * in that composite serves as the probe.
 */
package com.samsung.retailexperience.retailstar.star.ui.base;

import com.samsung.retailexperience.retailstar.star.util.provider.rx.AppSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BasePresenterTest {

    @Test
    public void detachDisposesTheSubscriptionsAndDropsTheView() {
        CompositeDisposable disposables = new CompositeDisposable();
        // The presenter receives this composite, so disposing the composite on detach also
        // disposes this entry. The final assertion checks that through isDisposed().
        Disposable pending = Disposables.empty();
        disposables.add(pending);
        BasePresenter<MvpView> presenter = new BasePresenter<>(null, new AppSchedulerProvider(), disposables, null);
        MvpView view = new MvpView() { };

        presenter.onAttach(view);
        // Attach must store exactly this instance; the same getter must return null after detach.
        assertSame(view, presenter.getMvpView());
        presenter.onDetach();

        assertNull(presenter.getMvpView());
        assertTrue(pending.isDisposed());
    }
}
