package com.calromex.vvgarage.models;

/**
 * Answer of LoggedUser. Its only reader (LoggedUserViewModel) hands it on without reading a
 * member, so it holds none.
 */
public class LoginResponse {
}
