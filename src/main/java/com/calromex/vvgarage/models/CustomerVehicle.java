package com.calromex.vvgarage.models;

/**
 * Vehicle part of a new user's registration. The registration screen sends it empty, so it holds
 * no field.
 */
public class CustomerVehicle {
}
