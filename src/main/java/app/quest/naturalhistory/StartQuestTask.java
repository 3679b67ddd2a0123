/*
 * Talks to Willow to begin Below Ice Mountain once the quest state, read through client script
 * 4024, is 0 and the inventory holds the knife, cooked meat and bread. run returns false right
 * away when another quest is configured. Otherwise, when the preconditions hold, it answers an
 * open dialog with a fixed chain of options, or else tries to talk to Willow, walking to
 * WILLOW_SPOT when she isn't loaded or can't be interacted with. It then prints the quest state
 * and returns true.
 */
package app.quest.naturalhistory;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.quest.SquireQuesterConfig;

import net.runelite.api.Client;
import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.Quest;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(
        name = "Starting Quest"
)
public class StartQuestTask extends Task
{
    private static final Logger log;

    /**
     * Holds indices 0 and 1, the args length 2, and script id 4024 in numbers[3].
     */
    private static int[] numbers;

    // Willow, who starts the quest, south of the dwarven mine's entrance on Ice Mountain
    private static final int WILLOW = 10033;
    private static final WorldPoint WILLOW_SPOT = new WorldPoint(3003, 3435, 0);
    // The knife, cooked meat and bread that CollectItemsTask gathers before the quest is started
    private static final int KNIFE = 946, COOKED_MEAT = 2142, BREAD = 2309;

    private final Client client;
    private final SquireQuesterConfig config;

    private static boolean notSame(Object o, Object o2) {
        return o != o2;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static void initNumbers() {
        numbers = new int[4];
        numbers[0] = 0;
        numbers[1] = 1;
        numbers[2] = 2;
        numbers[3] = 4024;
    }

    static {
        initNumbers();
        log = LoggerFactory.getLogger(StartQuestTask.class);
    }

    // Runs client script 4024 with the quest id and returns the value it leaves on the int stack
    private int getQuestState(int questId) {
        Object[] args = new Object[numbers[2]];
        args[numbers[0]] = numbers[3];
        args[numbers[1]] = questId;
        client.runScript(args);
        return this.client.getIntStack()[numbers[0]];
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    @Override
    public boolean run()
    {
        if (notSame(this.config.quest(), QuestName.BELOW_ICE_MOUNTAIN)) {
            return isNonZero(numbers[0]);
        }
        // A nonzero state skips the talk entirely; with any of the three items missing, nothing is
        // done here either.
        if (isZero(getQuestState(Quest.BELOW_ICE_MOUNTAIN.getId()))
                && Inventory.contains(KNIFE) && Inventory.contains(COOKED_MEAT) && Inventory.contains(BREAD)) {
            // An open dialog is answered before any new interaction, so Talk-to is not sent again
            // in the middle of the conversation; the options follow the order in which the
            // conversation presents them.
            if (Dialog.isOpen()) {
                Dialog.invokeDialog(DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                        DialogOption.QUEST, DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE,
                        DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE);
            } else {
                NPC willow = NPCs.getNearest(WILLOW);
                if (willow != null && Reachable.isInteractable(willow)) {
                    willow.interact("Talk-to");
                } else {
                    Walker.walkTo(WILLOW_SPOT);
                }
            }
        }
        // Prints on every call past the quest check, including calls where nothing was done, and
        // the method then returns true whatever the outcome.
        System.out.println("Progress: " + getQuestState(Quest.BELOW_ICE_MOUNTAIN.getId()));
        return isNonZero(numbers[1]);
    }

    @Inject
    public StartQuestTask(Client client, SquireQuesterConfig config)
    {
        this.client = client;
        this.config = config;
    }
}
