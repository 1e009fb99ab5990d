/*
 * Empty subclass of BaseBean that adds no fields or methods of its own.
 */
package com.selrivia.practiceapp.beans;

public class TrackSyncTimeBean extends BaseBean {
}
