package app.quest.naturalhistory;

import java.util.TreeMap;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Completing Tutorial Island")
public class CompleteTutorialIsland extends Task {
    private static final int TUTORIAL_PROGRESS_VARP = 281;
    private static final int TUTORIAL_FINISHED = 1000;

    // Side tab buttons of the fixed game frame (interface 548)
    private static final int ACCOUNT_TAB = 548 << 16 | 36;
    private static final int FRIENDS_TAB = 548 << 16 | 37;
    private static final int SETTINGS_TAB = 548 << 16 | 39;
    private static final int COMBAT_TAB = 548 << 16 | 50;
    private static final int SKILLS_TAB = 548 << 16 | 51;
    private static final int QUESTS_TAB = 548 << 16 | 52;
    private static final int INVENTORY_TAB = 548 << 16 | 53;
    private static final int EQUIPMENT_TAB = 548 << 16 | 54;
    private static final int PRAYER_TAB = 548 << 16 | 55;
    private static final int MAGIC_TAB = 548 << 16 | 56;
    // The dagger in the smithing interface (312), clicked as the side tabs are
    private static final int SMITHING_DAGGER = 312 << 16 | 9;

    private enum Kind { NPC, OBJECT, TAB, ITEM, USE_ON_ITEM, USE_ON_OBJECT, CAST }

    /** A stage's one thing: what to do, with which ids (any of them) and target id, with which action, and where. */
    private static final class Stage {
        private final Kind kind;
        private final int[] ids;
        private final int target;
        private final String action;
        private final WorldPoint point;

        private Stage(Kind kind, int target, String action, WorldPoint point, int... ids) {
            this.kind = kind;
            this.ids = ids;
            this.target = target;
            this.action = action;
            this.point = point;
        }
    }

    // The progress value at which each stage begins; a value between two stages belongs to the lower one
    private static final TreeMap<Integer, Stage> STAGES = new TreeMap<>();

    static {
        npc(0, 3308, "Talk-to", 3094, 3107);
        tab(3, SETTINGS_TAB, "Settings");
        npc(7, 3308, "Talk-to", 3094, 3107);
        object(10, 9398, "Open", 3098, 3107);
        npc(20, 8503, "Talk-to", 3103, 3095);
        tab(30, INVENTORY_TAB, "Inventory");
        npc(40, 3317, "Net", 3101, 3092);
        tab(50, SKILLS_TAB, "Skills");
        npc(60, 8503, "Talk-to", 3103, 3095);
        object(70, 9730, "Chop down", 3099, 3095);
        useOnItem(80, 590, 2511);
        useOnObject(90, 2514, 26185, 3099, 3095);
        object(120, 9470, "Open", 3090, 3092);
        object(130, 9709, "Open", 3079, 3084);
        npc(140, 3305, "Talk-to", 3076, 3084);
        useOnItem(150, 2516, 1929);
        useOnObject(160, 2307, 9736, 3075, 3081);
        object(170, 9710, "Open", 3072, 3090);
        object(200, 9716, "Open", 3086, 3126);
        tab(230, QUESTS_TAB, "Quest List");
        npc(240, 3312, "Talk-to", 3086, 3122);
        object(250, 9726, "Climb-down", 3088, 3119);
        npc(260, 3311, "Talk-to", 3081, 9504);
        object(300, 10080, "Mine", 3077, 9504);
        object(310, 10079, "Mine", 3083, 9502);
        object(320, 10082, "Use", 3079, 9498);
        npc(330, 3311, "Talk-to", 3081, 9504);
        object(340, 2097, "Smith", 3083, 9499);
        tab(350, SMITHING_DAGGER, "Smith");
        object(360, 9717, "Open", 3094, 9503);
        npc(370, 3307, "Talk-to", 3106, 9509);
        tab(390, EQUIPMENT_TAB, "Worn Equipment");
        item(405, "Wield", 1205);
        npc(410, 3307, "Talk-to", 3106, 9509);
        item(420, "Wield", 1277, 1171);
        tab(430, COMBAT_TAB, "Combat Options");
        object(440, 9719, "Open", 3111, 9518);
        npc(450, 3313, "Attack", 3105, 9518);
        npc(470, 3307, "Talk-to", 3106, 9509);
        item(480, "Wield", 841, 882);
        npc(490, 3313, "Attack", 3105, 9518);
        object(500, 9727, "Climb-up", 3111, 9525);
        object(510, 10083, "Use", 3122, 3123);
        object(520, 26815, "Use", 3120, 3121);
        object(525, 9721, "Open", 3125, 3124);
        npc(530, 3310, "Talk-to", 3126, 3124);
        tab(531, ACCOUNT_TAB, "Account Management");
        npc(532, 3310, "Talk-to", 3126, 3124);
        object(540, 9722, "Open", 3130, 3124);
        npc(550, 3319, "Talk-to", 3124, 3107);
        tab(560, PRAYER_TAB, "Prayer");
        npc(570, 3319, "Talk-to", 3124, 3107);
        tab(580, FRIENDS_TAB, "Friends List");
        npc(600, 3319, "Talk-to", 3124, 3107);
        object(610, 9723, "Open", 3122, 3102);
        npc(620, 3309, "Talk-to", 3141, 3088);
        tab(630, MAGIC_TAB, "Magic");
        npc(640, 3309, "Talk-to", 3141, 3088);
        cast(650, 3316, 3139, 3091);
        npc(670, 3309, "Talk-to", 3141, 3088);
    }

    private static void npc(int progress, int npcId, String action, int x, int y) {
        STAGES.put(progress, new Stage(Kind.NPC, 0, action, new WorldPoint(x, y, 0), npcId));
    }

    private static void object(int progress, int objectId, String action, int x, int y) {
        STAGES.put(progress, new Stage(Kind.OBJECT, 0, action, new WorldPoint(x, y, 0), objectId));
    }

    private static void tab(int progress, int widgetId, String action) {
        STAGES.put(progress, new Stage(Kind.TAB, 0, action, null, widgetId));
    }

    /** Acts on whichever of the items is still in the inventory. */
    private static void item(int progress, String action, int... itemIds) {
        STAGES.put(progress, new Stage(Kind.ITEM, 0, action, null, itemIds));
    }

    private static void useOnItem(int progress, int itemId, int targetItemId) {
        STAGES.put(progress, new Stage(Kind.USE_ON_ITEM, targetItemId, null, null, itemId));
    }

    private static void useOnObject(int progress, int itemId, int objectId, int x, int y) {
        STAGES.put(progress, new Stage(Kind.USE_ON_OBJECT, objectId, null, new WorldPoint(x, y, 0), itemId));
    }

    /** Casts Wind Strike on the nearest of the NPCs, walking to the point when none is in reach. */
    private static void cast(int progress, int npcId, int x, int y) {
        STAGES.put(progress, new Stage(Kind.CAST, 0, null, new WorldPoint(x, y, 0), npcId));
    }

    @Override
    public boolean run() {
        int progress = Vars.getVarp(TUTORIAL_PROGRESS_VARP);
        if (progress >= TUTORIAL_FINISHED) {
            return false;
        }
        System.out.println("" + progress);

        if (Dialog.canContinue()) {
            Dialog.continueSpace();
            return true;
        }
        if (Dialog.isViewingOptions()) {
            Dialog.chooseOption(1);
            return true;
        }

        Stage stage = STAGES.floorEntry(progress).getValue();
        switch (stage.kind) {
            case NPC:
            case CAST:
                NPC npc = NPCs.getNearest(stage.ids);
                if (npc != null && Reachable.isInteractable(npc)) {
                    if (stage.kind == Kind.CAST) {
                        Magic.cast(SpellBook.Standard.WIND_STRIKE, npc);
                    } else {
                        npc.interact(stage.action);
                    }
                } else {
                    Walker.walkTo(stage.point);
                }
                break;
            case OBJECT:
                TileObject object = TileObjects.getNearest(stage.ids);
                if (object != null && Reachable.isInteractable(object)) {
                    object.interact(stage.action);
                } else {
                    Walker.walkTo(stage.point);
                }
                break;
            case TAB:
                Widget tab = Widgets.fromId(stage.ids[0]);
                if (tab != null) {
                    tab.interact(stage.action);
                }
                break;
            case ITEM: {
                Item item = Inventory.getFirst(stage.ids);
                if (item != null) {
                    item.interact(stage.action);
                }
                break;
            }
            case USE_ON_ITEM: {
                Item item = Inventory.getFirst(stage.ids);
                Item targetItem = Inventory.getFirst(stage.target);
                if (item != null && targetItem != null) {
                    item.useOn(targetItem);
                }
                break;
            }
            case USE_ON_OBJECT: {
                Item item = Inventory.getFirst(stage.ids);
                TileObject targetObject = TileObjects.getNearest(stage.target);
                if (item != null && targetObject != null && Reachable.isInteractable(targetObject)) {
                    item.useOn(targetObject);
                } else {
                    Walker.walkTo(stage.point);
                }
                break;
            }
        }
        return true;
    }
}
