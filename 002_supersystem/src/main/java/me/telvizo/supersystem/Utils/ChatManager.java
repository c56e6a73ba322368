/*
 * Decides whether a player's chat message may be sent, by asking an AntiSpam instance and wrapping
 * its answer in a Blocked result.
 */
package me.telvizo.supersystem.Utils;

import org.bukkit.entity.Player;

public class ChatManager {
	AntiSpam antispam = new AntiSpam();

	public Blocked canTalk(Player p, String message)
	{
		String[] antispamblocked = antispam.isBlocked(p, message);
		// A non-null array from AntiSpam means blocked, and its lines become the result's MESSAGE;
		// otherwise MESSAGE stays null.
		if (antispamblocked != null) 
		{
			return new Blocked(true, antispamblocked);
		}
		return new Blocked(false);
	}

	/**
	 * A non-static inner class, so creating one outside ChatManager needs a ChatManager instance.
	 */
	public class Blocked
	{
		public Boolean BLOCKED;
		public String[] MESSAGE;

		public Blocked(Boolean blocked, String[] message) 
		{
			this.BLOCKED = blocked;
			this.MESSAGE = message;
		}

		public Blocked(Boolean blocked, String message) 
		{
			this.BLOCKED = blocked;
			String[] tmp = { message };
			this.MESSAGE = tmp;
		}

		public Blocked(Boolean blocked)
		{
			this.BLOCKED = blocked;
			this.MESSAGE = null;
		}
	}
}
