package com.facebook;

/**
 * Stand-in for the Facebook SDK: an error a dialog reports.
 */
public class FacebookException extends RuntimeException {
}
