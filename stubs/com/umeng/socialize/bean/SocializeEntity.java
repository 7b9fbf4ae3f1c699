/*
 * Plain stand-in for the Umeng share SDK (no registry serves it): the entity a share result is
 * reported with. It carries nothing here.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
