// Stand-in for firebase-jobdispatcher's JobParameters (not the real library). Nothing schedules jobs here.
package com.firebase.jobdispatcher;

public interface JobParameters {
}
