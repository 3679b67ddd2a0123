package gg.normetro.quest;

import app.quest.naturalhistory.QuestName;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirequester")
public interface SquireQuesterConfig extends Config {

    @ConfigItem(keyName = "quest", name = "Quest", description = "The quest to do")
    default QuestName quest() {
        return QuestName.COOKS_ASSISTANT;
    }

    @ConfigItem(keyName = "bond", name = "Upgrade to members", description = "Redeem a bond that another player trades")
    default boolean bond() {
        return false;
    }
}
