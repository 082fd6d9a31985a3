package com.calromex.vvgarage.inertfaces;

/**
 * Calls of the interim backend built by CommonCheck.GetServicesone(). No call of it is made.
 */
public interface UserWebcalls {
}
