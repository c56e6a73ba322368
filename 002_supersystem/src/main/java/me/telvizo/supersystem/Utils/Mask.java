/*
 * Keeps a static registry of ranks: each constructed Mask adds itself to allRanks, and the static
 * lookups scan that list by id or by name until removeRank drops an entry. The list is shared by
 * all callers, and ids and names are not checked for duplicates.
 */
package me.telvizo.supersystem.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class Mask {

	private static ArrayList<Mask> allRanks = new ArrayList<Mask>();
	private Integer id;
	private String name;
	private String rprefix;
	private String dname;

	public static boolean isCreateID(int id)
	{
		Mask p = getRankID(id);
		if (p != null) 
		{
			return true;
		}
		return false;
	}

	public static Mask getRankID(int id) 
	{
		Iterator localIterator = allRanks.iterator();
		Mask p;
		// Steps through the list until an id matches; with duplicate ids the earliest registered
		// rank wins, and an exhausted iterator gives null.
		do 
		{
			if (!localIterator.hasNext()) 
			{
				return null;
			}
			p = (Mask)localIterator.next();
		} while (!p.id.equals(Integer.valueOf(id)));

		return p;
	}

	public static Mask getRankName(String rankName) 
	{
		Iterator localIterator = allRanks.iterator();
		Mask p;
		do 
		{
			if (!localIterator.hasNext()) 
			{
				return null;
			}
			p = (Mask)localIterator.next();
		} while (!p.name.equals(rankName));

		return p;
	}

	public String getDisplayName() 
	{
		return this.dname;
	}

	public Mask(int id, String name, String dname, String pr)
	{
		this.name = name;
		this.id = Integer.valueOf(id);
		this.dname = dname;
		this.rprefix = pr;
		// Registration happens here, so a Mask shows up in lookups as soon as it is built.
		allRanks.add(this);
	}

	public String getRankPrefix() 
	{
		return this.rprefix;
	}

	public static boolean isCreateName(String rankName)
	{
		Mask p = getRankName(rankName);
		if (p != null)
		{
			return true;
		}
		return false;
	}

	public String getName() 
	{
		return this.name;
	}

	public Integer getID()
	{
		return this.id;
	}

	public void removeRank()
	{
		// Mask does not override equals, so only this exact object leaves the list.
		allRanks.remove(this);
	}

	public static ArrayList<Mask> getAllRanks() 
	{
		// Returns the live list, so any change a caller makes alters the registry itself.
		return allRanks;
	}

}
