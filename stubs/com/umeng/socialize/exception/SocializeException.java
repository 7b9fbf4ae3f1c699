/*
 * Plain stand-in for the Umeng share SDK (no registry serves it): the error a sign-in listener may
 * be given. The stand-in controller never raises it.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
}
