/*
 * Wraps the anti-spam check in a result object: canTalk asks its own AntiSpam instance and reports
 * either blocked with the returned lines, or not blocked with no message.
 */
package me.telvizo.supersystem.Utils;

import org.bukkit.entity.Player;

public class ChatManager
{
	AntiSpam		antispam;

	public ChatManager()
	{
		antispam=new AntiSpam();
	}

	public Blocked canTalk(Player p, String message)
	{
		String[] antispamblocked=antispam.isBlocked(p, message);
		if(antispamblocked!=null)
			return new Blocked(true,antispamblocked);
		return new Blocked(false);
	}

	public class Blocked {
		
		/**
		 * Lines to send the player when blocked; null when not blocked.
		 */
		public String[]	MESSAGE;
		public Boolean	BLOCKED;
		
		public Blocked(Boolean b, String s)
		{
			this.BLOCKED=b;
			String[] STRING=new String[1];
			STRING[0]=s;
			this.MESSAGE=STRING;
		}

		public Blocked(Boolean b)
		{
			this.BLOCKED=b;
			this.MESSAGE=null;
		}

		public Blocked(Boolean b, String[] s)
		{
			this.BLOCKED=b;
			this.MESSAGE=s;
		}
	}

}
