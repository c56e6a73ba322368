package me.telvizo.supersystem.Commands;

import me.telvizo.supersystem.Utils.RepairUtils;

import org.bukkit.entity.Player;

// /repair [player]: /fix over every item carried and worn, with the same messages
public class RepairCMD extends FixCMD {

    public RepairCMD() {
        // Permission node passed to FixCMD in place of its own.
        super("supersystem.repair");
    }

    @Override
    protected void repair(Player p) {
        RepairUtils.repairall(p);
    }
}
