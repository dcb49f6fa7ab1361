/*
 * Keeps a capacity-bounded, time-ordered store of text messages in a TreeMap keyed by 13-digit
 * zero-padded millisecond timestamps, with Base64-encoded values. The constructor loads earlier
 * entries from SharedPreferences; add appends, and getRange and removeRange select by half-open
 * time windows. save writes the whole map back only after a change, and callers must call it
 * themselves, since add and removeRange alone persist nothing.
 */
package com.obtebex.naviginesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

class MessageCache
{
	private Context					context			= null;
	private int						capacity		= 1000; // 1000 messages
	private SharedPreferences		preferences		= null;
	/**
	 * Zero padding makes string order match numeric order: 999 becomes 0000000000999 and sorts
	 * before 0000000001000, so firstKey is the oldest entry and is the one trimmed past capacity.
	 */
	private TreeMap<String,String>	messages		= new TreeMap<String,String>();
	private boolean					dirty			= true; // true while the stored copy is up to date
	
	public MessageCache(Context context, String name, int capacity)
	{
		super();
		this.context  = context;
		this.capacity = capacity;
		preferences = context.getSharedPreferences("ObtebexSDK.PersistentStorage."+name, Context.MODE_PRIVATE);
		
		SdkUtils.currentTimeMillis();
		Set<String> _messages = preferences.getStringSet("messages", null);
		if (_messages != null)
		{
			for(String message: _messages)
			{
				String[] values = message.split(":");
				// Stored entries have the form key:value; Base64 output never contains a colon, so
				// anything that does not split into exactly two parts is skipped.
				if (values.length == 2) messages.put(values[0], values[1]);
			}
		}
		
		while(messages.size() > capacity)
		{
			messages.remove(messages.firstKey());
			dirty = false;
		}
	}
	
	public synchronized void add(String message)
	{
		String timeStamp = String.format("%013d", SdkUtils.currentTimeMillis());
		// A second message in the same millisecond gets the same key and replaces the first.
		messages.put(timeStamp, Base64.encodeToString(message.getBytes(), Base64.NO_WRAP));
		while(messages.size() > capacity)
			messages.remove(messages.firstKey());
		dirty = false;
	}
	
	public synchronized List<String> getRange(long a, long b)
	{
		String ta = String.format("%013d", a);
		String tb = String.format("%013d", b);
		List<String> messageList = new ArrayList<String>();
		for(Map.Entry<String,String> entry: messages.entrySet())
		{
			// Keys at or after a and strictly before b are taken, in time order, and decoded back
			// to the original text.
			if (entry.getKey().compareTo(ta) >= 0 && entry.getKey().compareTo(tb) < 0)
				messageList.add(new String(android.util.Base64.decode(entry.getValue(), Base64.NO_WRAP)));
		}
		return messageList;
	}
	
	public synchronized void removeRange(long a, long b)
	{
		String ta = String.format("%013d", a);
		String tb = String.format("%013d", b);
		Iterator<Map.Entry<String, String>> iter = messages.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry<String, String> entry = iter.next();
			if (entry.getKey().compareTo(ta) >= 0 && entry.getKey().compareTo(tb) < 0)
			{
				dirty = false;
				iter.remove();
			}
		}
	}
	
	public synchronized int size()
	{
		return messages.size();
	}
	
	public synchronized void save()
	{
		if (dirty)
		{
			SdkUtils.currentTimeMillis();
			return;
		}
		TreeSet<String> messageSet = new TreeSet<String>();
		for(Map.Entry<String,String> message: messages.entrySet())
			messageSet.add(message.getKey()+":"+message.getValue());
		
		SharedPreferences.Editor prefEditor = preferences.edit();
		prefEditor.putStringSet("messages", messageSet);
		prefEditor.commit();
		dirty = true;
		SdkUtils.currentTimeMillis();
	}
};
