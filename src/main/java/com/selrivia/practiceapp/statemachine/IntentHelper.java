/*
 * Process-wide one-shot handoff of objects by string key: one screen stores an object, the next
 * fetches it. The single Hashtable lives in a lazily created private instance, and every fetch
 * removes the entry.
 */
package com.selrivia.practiceapp.statemachine;

import java.util.Hashtable;

public class IntentHelper {
	private Hashtable<String, Object> mHashtable = null;
	private static IntentHelper mIntentHelper = null;
	
	private IntentHelper() {
		mHashtable = new Hashtable<String, Object>();
	}
	
	private static IntentHelper getInstance()
	{
		if(mIntentHelper == null)
			mIntentHelper = new IntentHelper();
		return mIntentHelper;
	}
	
	public static void addObjectForKey(String key, Object obj)
	{
		// Hashtable rejects null keys and values, so a null key or obj throws
		// NullPointerException. Storing under an existing key replaces the earlier object.
		getInstance().mHashtable.put(key, obj);
	}
	
	public static Object getObjectForKey(String key)
	{
		Object obj = null;
		IntentHelper helper = getInstance();
		obj = helper.mHashtable.get(key);
		// The entry is removed on read, so a second get for the same key returns null until it is
		// added again.
		helper.mHashtable.remove(key);
		return obj;
	}
	

}
