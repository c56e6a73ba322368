/*
 * Keeps a process-wide registry of ranks: each constructed Mask adds itself to a static list, and
 * static lookups scan that list by id or name.
 */
package me.telvizo.supersystem.Utils;

import java.util.ArrayList;

public class Mask {

	private String			name;
	private Integer			id;
	private String			dname;
	/**
	 * Shared by all instances; getAllRanks hands out this same list, so changes made through it
	 * affect every lookup.
	 */
	private static ArrayList<Mask>	allRanks=new ArrayList<>();
	private String 			rprefix;

    public static boolean isCreateID(int s){
        if (getRankID(s) != null) {
            return true;
        } else {
            return false;
        }
    }

	public Mask(int id, String name, String dname, String pr)
	{
		this.name=name;
		this.id=id;
		this.dname=dname;
		this.rprefix=pr;
		allRanks.add(this);
	}

	public String getRankPrefix() {
		return rprefix;
	}
	
	public static boolean isCreateName(String s) {
		
		if(getRankName(s)!=null) {
			return true;
		} else {
			return false;
		}
	}

    /**
     * Mask does not override equals, so only this exact object is removed.
     */
    public void removeRank() {
        allRanks.remove(this);
    }

    public static ArrayList<Mask> getAllRanks()
    {
        return allRanks;
    }

    /**
     * Linear scan that returns the first match, so with duplicate ids the earliest registered rank
     * wins; returns null when none matches.
     */
    public static Mask getRankID(int id) {
        for (final Mask pl : allRanks)
        {
            if (pl.id.equals(id))
            {
                return pl;
            }
        }
        return null;
    }

    public static Mask getRankName(String name) {
        for (final Mask pl : allRanks)
        {
            if (pl.name.equals(name))
            {
                return pl;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return dname;
    }

    public Integer getID() {
        return id;
    }

}
