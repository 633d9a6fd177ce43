package com.samsung.retailexperience.retailstar.star.util.provider.rx;

import io.reactivex.Scheduler;

/**
 * The schedulers presenters run their work on, behind an interface so that they can be swapped.
 */
public interface SchedulerProvider {

    Scheduler ui();

    Scheduler computation();

    Scheduler io();
}
