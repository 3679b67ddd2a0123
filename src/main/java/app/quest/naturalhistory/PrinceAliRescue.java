/*
 * Automates one quest as a task polled through run(). run() first checks that the configured quest
 * matches and reads the quest's progress varp. It stays idle during four listed player animations,
 * then dispatches on the progress value to a group of step methods. Each step method checks the
 * inventory first and returns early unless its own item conditions hold, so each call acts only on
 * the steps whose guards pass, and later calls continue from the state the game then shows. Stage
 * 0 runs a fixed chain of gathering, banking and shopping steps, then a final talk that acts only
 * once checkPreconditions reports every required item. Shared state is two static tables built
 * once in the static initializer, numbers first and then decoded text, plus the injected config
 * and quester.
 */
package app.quest.naturalhistory;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.quest.SquireQuester;
import gg.normetro.quest.SquireQuesterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.DialogOption;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Production;

@TaskDesc(
        name = "Completing Prince Ali Rescue",
        register = true
)
public class PrinceAliRescue extends Task {
    /**
     * Text table of 77 entries filled once by initStringConstants. Each use site reads a fixed
     * index, such as 3 for the NPC action in talkOrWalkTo and 4 for its walking log line, so
     * reordering the initializer assignments changes behaviour at those sites.
     */
    private static String[] stringConstants;
    /**
     * Table of 178 ints filled by initIntConstants. The code reads index 0 (value 0) and index 6
     * (value 1) through '!= 0' to produce false and true. It reads index 11 (value 2) as the
     * cipher mode and index 23 (value 8) as the DES key length.
     */
    private static int[] intConstants;
    /**
     * Read only in run(), which does nothing unless quest() equals QuestName.PRINCE_ALI_RESCUE.
     */
    private final SquireQuesterConfig questerConfig;
    /**
     * Its isActive() result chooses between branches in handleInventoryAndObjects.
     */
    private final SquireQuester quester;
    Item cachedItemY;

    Item cachedItemZ;

    Item cachedItemW;

    Item cachedItemV;

    Item cachedItemU;

    Item cachedItemX;

    Item cachedItemG;

    Item cachedItemF;

    Item cachedItemE;

    Item cachedItemD;

    Item cachedItemC;

    Item cachedItemB;

    Item cachedItemA;

    Item cachedItemN;

    Item cachedItemM;

    Item cachedItemL;

    Item cachedItemK;

    Item cachedItemJ;

    Item cachedItemI;

    Item cachedItemH;

    static {
        // The integers must be set before the strings. The three decoders read intConstants[0] as
        // a starting index, [11] as the cipher mode and [23] as the key length, so swapping these
        // two calls would index a null array.
        initIntConstants();
        initStringConstants();
    }

    /**
     * Guice supplies both collaborators; the constructor only stores them.
     */
    @Inject
    public PrinceAliRescue(SquireQuesterConfig questerConfig, SquireQuester quester) {
        this.questerConfig = questerConfig;
        this.quester = quester;
    }

    /**
     * Acts only while item 592 and both 1929 and 1761 are held and 1933 is not. The two 1761
     * checks together make any missing 1929 or 1761 return early. Without 1931 it clicks the
     * nearest matching ground item when reachable, otherwise it walks to a fixed tile. With 1931
     * it hands over to handleInventoryAndObjects.
     */
    private void pickUpLoot() {
        if (isNonZero(isMissing(592) ? 1 : 0)) {
            return;
        }
        if (isNonZero(isMissing(1929) ? 1 : 0)) {
            boolean hasItem = isZero(isMissing(1761) ? 1 : 0);
            if (hasItem) {
                return;
            }
        }
        if (isNonZero(isMissing(1761) ? 1 : 0)) {
            return;
        }
        if (isZero(isMissing(1933) ? 1 : 0)) {
            return;
        }
        System.out.println(stringConstants[25]);
        if (isNonZero(isMissing(1931) ? 1 : 0)) {
            // The ground item is looked up by name, not id. When it is absent or unreachable, the
            // walk goes to a fixed tile rather than to the item.
            TileItem groundItem = TileItems.getNearest(stringConstants[26]);
            if (isNotNull(groundItem) && isNonZero(Reachable.isInteractable(groundItem) ? 1 : 0)) {
                groundItem.interact(stringConstants[27]);
                return;
            } else {
                Walker.walkTo(new WorldPoint(3207, 3214, 0));
            }
        } else {
            handleInventoryAndObjects();
        }

    }

    /**
     * Uses item 1765 on item 2421 only when both are in the inventory; if either is absent,
     * nothing happens.
     */
    private void combineItems() {
        if (isNonZero(Inventory.contains(1765) ? 1 : 0)) {
            if (isNonZero(Inventory.contains(2421) ? 1 : 0)) {
                System.out.println(stringConstants[8]);
                Inventory.getFirst(1765).useOn(Inventory.getFirst(2421));
            }
        }

    }

    /**
     * talkToCaptain returns true while NPC 11577 is present but unreachable. In that case this
     * step stops after that method's attempt to use item 2418 on object 77, and only otherwise
     * talks to NPC 4285 with the option list.
     */
    private void handleFinalTalk() {
        if (isNonZero(talkToCaptain() ? 1 : 0)) {
            return;
        }
        talkOrWalkTo(4285, new WorldPoint(3299, 3163, 0), DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE);
    }

    /**
     * Returns as soon as NPC 11579 is interactable, which is the opposite of
     * talkToNpcAndContinue's guard. Otherwise it uses item 2418 on the nearest reachable object
     * 77.
     */
    private void useItemOnNearestObject() {
        if (isNonZero(Reachable.isInteractable(NPCs.getNearest(11579)) ? 1 : 0)) {
            return;
        }
        TileObject target = TileObjects.getNearest(77);
        if (isNotNull(target) && isNonZero(Reachable.isInteractable(target) ? 1 : 0)) {
            Inventory.getFirst(2418).useOn(target);
        } else {
            // When an object was found but is unreachable, the walk target is that object's own
            // tile; the fixed tile is used only when the lookup returned null.
            Walker.walkTo(isNotNull(target) ? target.getWorldLocation() : new WorldPoint(3123, 3241, 0));
        }

    }

    /**
     * Returns true (intConstants[6] is 1) when NPC 11577 exists but is not interactable, after
     * first trying to use item 2418 on a reachable object 77. Returns false (intConstants[0] is 0)
     * when the NPC is absent or already interactable. Each branch prints its own fixed log line.
     */
    private boolean talkToCaptain() {
        NPC npc = NPCs.getNearest(11577);
        if (isNotNull(npc) && isZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            TileObject object = TileObjects.getNearest(77);
            if (isNotNull(object) && isNonZero(Reachable.isInteractable(object) ? 1 : 0)) {
                Inventory.getFirst(2418).useOn(object);
            }

            System.out.println(stringConstants[0]);
            return intConstants[6] != 0;
        } else {
            System.out.println(stringConstants[1]);
            return intConstants[0] != 0;
        }
    }

    /**
     * Runs only once at least three of item 1759 are held (checkItemCount false) and while item
     * 1951 is still missing. It then interacts with object 23628, or walks to (3276, 3372, 0) when
     * that object is absent or unreachable.
     */
    private void useNearestObject() {
        if (isNonZero(checkItemCount(1759, 3, intConstants[0] != 0) ? 1 : 0)) {
            return;
        }
        if (isZero(isMissing(1951) ? 1 : 0)) {
            return;
        }
        if (isNonZero(isMissing(1951) ? 1 : 0)) {
            System.out.println(stringConstants[60]);
            TileObject target = TileObjects.getNearest(23628);
            if (isNotNull(target) && isNonZero(Reachable.isInteractable(target) ? 1 : 0)) {
                target.interact(stringConstants[61]);
            } else {
                Walker.walkTo(new WorldPoint(3276, 3372, 0));
            }
        }

    }

    /**
     * Calls every stage-0 gathering step in a fixed order on each poll. Only steps whose inventory
     * guards pass will act, so the order decides which step acts first when several could, for
     * example handleBankItems before handleProduction. Reordering can change which bank or walk
     * action is issued first within one call.
     */
    private void runAllSteps() {
        handleBankItems();
        handleProduction();
        useNearestObject();
        handleRewardDialog();
        handleBankAndObjects();
        handleItemsAndBank();
        withdrawCoins();
        handleBankWithdraw();
        pickUpLoot();
        buyShopItem();
        buyFromShop();
        buyItemsViaDialog();
    }

    /**
     * Returns at once while item 1761 is held. Otherwise, if an inventory item's name contains
     * stringConstants[71], it gathers item 434 from object 11362, then gets 1925 from the bank and
     * uses it on object 879 while 1929 is missing. Without such a named item it withdraws one from
     * the bank. Once 1929 is held and 1925 is not, it uses 1929 on 434.
     */
    private void handleBankItems() {
        if (isZero(isMissing(1761) ? 1 : 0)) {
            return;
        }
        if (isNonZero(isMissing(1761) ? 1 : 0)) {
            if (isNonZero(Inventory.contains((item) -> {
                return item.getName().contains(stringConstants[71]);
            }) ? 1 : 0)) {
                if (isNonZero(isMissing(434) ? 1 : 0)) {
                    TileObject target = TileObjects.getNearest(11362);
                    if (isNotNull(target) && isNonZero(Reachable.isInteractable(target) ? 1 : 0)) {
                        // While the local player shows animation 624, the object is not clicked
                        // again.
                        if (isEqual(Players.getLocal().getAnimation(), 624)) {
                            return;
                        }
                        target.interact(stringConstants[62]);
                        sleep(3);
                    } else {
                        Walker.walkTo(new WorldPoint(3179, 3368, 0));
                    }
                    // Returns after the gather-or-walk attempt, so no bank or item use follows in
                    // the same call.
                    return;
                }
                if (isZero(isMissing(434) ? 1 : 0)) {
                    // With both 1925 and 1929 missing, the bank must be open first. Opening and
                    // withdrawing each end the call, so they happen on separate polls.
                    if (isNonZero(isMissing(1925) ? 1 : 0) && isNonZero(isMissing(1929) ? 1 : 0)) {
                        if (isZero(Bank.isOpen() ? 1 : 0)) {
                            handleBankOpen();
                            return;
                        }

                        if (isNonZero(Bank.contains(1925) ? 1 : 0)) {
                            Bank.withdraw(1925, 1, Bank.WithdrawMode.ITEM);
                            return;
                        }

                        // Reached when the bank is open but holds no 1925; only a log line is
                        // printed, and the method falls through.
                        System.out.println(stringConstants[63]);
                    }
                    if (isNonZero(isMissing(1929) ? 1 : 0) && isZero(isMissing(1925) ? 1 : 0)) {
                        TileObject target = TileObjects.getNearest(879);
                        if (isNotNull(target) && isNonZero(Reachable.isInteractable(target) ? 1 : 0)) {
                            Inventory.getFirst(1925).useOn(target);
                        } else {
                            Walker.walkTo(new WorldPoint(3221, 3213, 0));
                        }
                        return;
                    }
                }
            } else {
                // Without an item named by stringConstants[71], it opens the bank, then withdraws
                // one item matching stringConstants[69] if the bank holds an item matching
                // stringConstants[70].
                if (isZero(Bank.isOpen() ? 1 : 0)) {
                    handleBankOpen();
                    return;
                }

                if (isNonZero(Bank.contains((item) -> {
                    return item.getName().contains(stringConstants[70]);
                }) ? 1 : 0)) {
                    Bank.withdraw((item) -> {
                        return item.getName().contains(stringConstants[69]);
                    }, 1, Bank.WithdrawMode.ITEM);
                    return;
                }

                System.out.println(stringConstants[64]);
            }
            // Runs after any branch above that did not return. With 1929 held and 1925 absent, it
            // uses the first 1929 on the first 434, then passes sleepWhile the value 5 and a check
            // that 434 is still held.
            if (isZero(isMissing(1929) ? 1 : 0) && isNonZero(isMissing(1925) ? 1 : 0)) {
                System.out.println(stringConstants[65]);
                Inventory.getFirst(1929).useOn(Inventory.getFirst(434));
                sleepWhile(5, () -> Inventory.contains(434));
            }
        }
    }

    /**
     * Returns true when the inventory does not contain the given item.
     */
    private boolean isMissing(int itemId) {
        return isZero(Inventory.contains(itemId) ? 1 : 0);
    }

    /**
     * Works only while the bank is closed. It looks up objects named stringConstants[66] on the
     * single tile (3208, 3221, 2). If none are found, it walks to (3208, 3218, 2). Exactly one
     * found is used with stringConstants[67], or walked toward when unreachable. Two or more found
     * leaves the method with no action. Every caller ends its own call right after this, so a
     * withdraw happens on a later poll.
     */
    private void handleBankOpen() {
        if (isZero(Bank.isOpen() ? 1 : 0)) {
            List<TileObject> objects = TileObjects.getAt(new WorldPoint(3208, 3221, 2), stringConstants[66]);
            if (isNonZero(objects.isEmpty() ? 1 : 0)) {
                Walker.walkTo(new WorldPoint(3208, 3218, 2));
            } else {
                if (isEqual(objects.size(), 1)) {
                    if (isZero(Reachable.isInteractable(objects.get(0)) ? 1 : 0)) {
                        Walker.walkTo(new WorldPoint(3208, 3218, 2));
                        return;
                    }

                    objects.get(0).interact(stringConstants[67]);
                }

            }
        }
    }

    /**
     * The value comes from the varp whose id QuestId.QUEST_PRINCE_ALI_RESCUE supplies, and run()
     * switches on it.
     */
    private int getQuestProgress() {
        return Vars.getVarp(QuestId.QUEST_PRINCE_ALI_RESCUE.getId());
    }

    /**
     * Acts only while item 954 is held and 1013 is not. If the shop is already open, it buys one
     * 1013 and still issues the shopkeeper interaction in the same call, because that interaction
     * is not in an else branch. Otherwise it interacts with NPC 10477 or walks to (3206, 3415, 0).
     */
    private void buyFromShop() {
        if (isNonZero(isMissing(954) ? 1 : 0)) {
            return;
        }
        if (isNonZero(Inventory.contains(1013) ? 1 : 0)) {
            return;
        }
        NPC shopkeeper = NPCs.getNearest(10477);
        if (isNonZero(Shop.isOpen() ? 1 : 0)) {
            Shop.buyOne(1013);
        }

        if (isNotNull(shopkeeper) && isNonZero(Reachable.isInteractable(shopkeeper) ? 1 : 0)) {
            shopkeeper.interact(stringConstants[24]);
        } else {
            Walker.walkTo(new WorldPoint(3206, 3415, 0));
        }

    }

    /**
     * Needs both 2349 and 2424 held and 2423 absent, then drives a long option list with NPC 11578
     * through talkOrWalkTo. Holding 2423 ends this step, and 2423 is also the item talkWithDialog
     * requires.
     */
    private void openQuestDialog() {
        if (isZero(Inventory.contains(2349) ? 1 : 0)) {
            return;
        }
        if (isZero(Inventory.contains(2424) ? 1 : 0)) {
            return;
        }
        if (isNonZero(Inventory.contains(2423) ? 1 : 0)) {
            return;
        }
        talkOrWalkTo(11578, new WorldPoint(3126, 3244, 0), DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_TWO, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.QUEST, DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.QUEST, DialogOption.PLAIN_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE);
    }

    /**
     * Runs only while item 1951 is held and fewer than two of item 1957 are held; it then
     * interacts with object 3366 or walks to (3189, 3267, 0). Example: holding one 1957 makes
     * checkItemCount(1957, 2, false) true, so the step acts; holding two makes it return.
     */
    private void handleRewardDialog() {
        if (isNonZero(isMissing(1951) ? 1 : 0)) {
            return;
        }
        if (isZero(checkItemCount(1957, 2, (intConstants[0]) != 0) ? 1 : 0)) {
            return;
        }
        System.out.println(stringConstants[52]);
        if (isNonZero(checkItemCount(1957, 2, (intConstants[0]) != 0) ? 1 : 0)) {
            TileObject target = TileObjects.getNearest(3366);
            if (isNotNull(target) && isNonZero(Reachable.isInteractable(target) ? 1 : 0)) {
                target.interact(stringConstants[53]);
            } else {
                Walker.walkTo(new WorldPoint(3189, 3267, 0));
            }

        }
    }

    /**
     * Returns true when the item is missing or held fewer than minCount times.
     */
    private boolean checkItemCount(int itemId, int minCount, boolean includeNoted) {
        // A missing item gives true through intConstants[6]. Otherwise the count is compared with
        // minCount, and only a count of minCount or more yields false. Example: a count of 3 with
        // minCount 3 gives false, and a count of 2 gives true. Every caller in this class passes
        // false (intConstants[0] != 0) as the boolean.
        if (isZero(Inventory.contains(itemId) ? 1 : 0)) {
            return intConstants[6] != 0;
        } else {
            return isAtLeast(Inventory.getCount(includeNoted, itemId), minCount) ? intConstants[0] != 0 : intConstants[6] != 0;
        }
    }


    /**
     * Acts only while 2421 is held and neither 2419 nor 1765 is.
     */
    private void handleQuestDialog() {
        if (isNonZero(Inventory.contains(2419) ? 1 : 0)) {
            return;
        }
        if (isNonZero(Inventory.contains(1765) ? 1 : 0)) {
            return;
        }
        if (isZero(Inventory.contains(2421) ? 1 : 0)) {
            return;
        }
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            // An open dialog is advanced with two continue options and the call ends, so the item
            // is used only when no dialog is showing.
            Dialog.invokeDialog(DialogOption.PLAYER_CONTINUE, DialogOption.PLAIN_CONTINUE);
            return;
        }
        System.out.println(stringConstants[9]);
        NPC target = NPCs.getNearest(4284);
        if (isNotNull(target) && isNonZero(Reachable.isInteractable(target) ? 1 : 0)) {
            if (isNonZero(Inventory.contains(1957) ? 1 : 0)) {
                // When the NPC is reachable but 1957 is absent, nothing happens on this call.
                Inventory.getFirst(1957).useOn(target);
            }
        } else {
            Walker.walkTo(new WorldPoint(3086, 3259, 0));
        }

    }

    /**
     * Active while 592 is held and 1929 is not. With neither 1925 nor 1929, it opens the bank and
     * withdraws one 1925, each on its own call. With 1925 held, it uses it on object 879 or walks
     * to (3221, 3213, 0). It shares that sequence with handleBankItems, but is keyed on 592
     * instead of 1761.
     */
    private void handleBankWithdraw() {
        if (isNonZero(isMissing(592) ? 1 : 0)) {
            return;
        }
        if (isLessThan(Inventory.getCount(true, 995), 100) && isNonZero(isMissing(592) ? 1 : 0)) {
            return;
        }
        if (isZero(isMissing(1929) ? 1 : 0)) {
            return;
        }
        System.out.println(stringConstants[39]);
        if (isNonZero(isMissing(1925) ? 1 : 0)) {
            if (isNonZero(isMissing(1929) ? 1 : 0)) {
                if (isZero(Bank.isOpen() ? 1 : 0)) {
                    handleBankOpen();
                    return;
                }

                if (isNonZero(Bank.contains(1925) ? 1 : 0)) {
                    Bank.withdraw(1925, 1, Bank.WithdrawMode.ITEM);
                    return;
                }

                System.out.println(stringConstants[40]);
            }
        }

        if (isNonZero(isMissing(1929) ? 1 : 0)) {
            if (isZero(isMissing(1925) ? 1 : 0)) {
                TileObject target = TileObjects.getNearest(879);
                if (isNotNull(target) && isNonZero(Reachable.isInteractable(target) ? 1 : 0)) {
                    Inventory.getFirst(1925).useOn(target);
                    return;
                }

                Walker.walkTo(new WorldPoint(3221, 3213, 0));
                return;
            }
        }

    }

    /**
     * Runs once at least two of 1957 are held and while 2349 is missing. With an inventory item
     * whose name contains stringConstants[76], it gathers 436 from object 11161, then 438 from
     * object 11360, then uses both on object 24009. Without such an item it opens the bank and
     * withdraws one matching item.
     */
    private void handleBankAndObjects() {
        if (isNonZero(checkItemCount(1957, 2, (intConstants[0]) != 0) ? 1 : 0)) {
            return;
        }
        if (isZero(isMissing(2349) ? 1 : 0)) {
            return;
        }
        System.out.println(stringConstants[48]);
        if (isNonZero(isMissing(2349) ? 1 : 0)) {
            if (isNonZero(Inventory.contains((item) -> {
                return item.getName().contains(stringConstants[76]);
            }) ? 1 : 0)) {
                // The else-if order makes 436 come before 438, and object 24009 is used only when
                // both are held.
                if (isNonZero(isMissing(436) ? 1 : 0)) {
                    TileObject target = TileObjects.getNearest(11161);
                    if (isNotNull(target) && isNonZero(Reachable.isInteractable(target) ? 1 : 0)) {
                        // Same animation-624 guard as in handleBankItems: no new click while that
                        // animation plays.
                        if (isEqual(Players.getLocal().getAnimation(), 624)) {
                            return;
                        } else {
                            target.interact(stringConstants[49]);
                            sleep(3);
                            if (intConstants[0] > 0) {
                                return;
                            }
                        }
                    } else {
                        Walker.walkTo(new WorldPoint(3227, 3147, 0));
                    }
                } else if (isNonZero(isMissing(438) ? 1 : 0)) {
                    TileObject target = TileObjects.getNearest(11360);
                    if (isNotNull(target) && isNonZero(Reachable.isInteractable(target) ? 1 : 0)) {
                        target.interact(stringConstants[50]);
                        sleep(3);
                        if (null != null) {
                            return;
                        }
                    } else {
                        Walker.walkTo(new WorldPoint(3227, 3147, 0));
                    }
                } else if (isZero(isMissing(438) ? 1 : 0) && isZero(isMissing(436) ? 1 : 0)) {
                    // Both items are used on object 24009 in the same call, 438 first and then
                    // 436; when the object is unreachable, it walks to (3226, 3254, 0) instead.
                    TileObject target = TileObjects.getNearest(24009);
                    if (isNotNull(target) && isNonZero(Reachable.isInteractable(target) ? 1 : 0)) {
                        Inventory.getFirst(438).useOn(target);
                        if (-(0x36 ^ 0x3d ^ (0x37 ^ 0x39)) >= 0) {
                            return;
                        }

                        Inventory.getFirst(436).useOn(target);
                        if (-"   ".length() >= 0) {
                            return;
                        }
                    } else {
                        Walker.walkTo(new WorldPoint(3226, 3254, 0));
                    }
                }
            } else {
                if (isZero(Bank.isOpen() ? 1 : 0)) {
                    handleBankOpen();
                    return;
                }

                if (isNonZero(Bank.contains((item) -> {
                    return item.getName().contains(stringConstants[75]);
                }) ? 1 : 0)) {
                    Bank.withdraw((item) -> {
                        return item.getName().contains(stringConstants[74]);
                    }, 1, Bank.WithdrawMode.ITEM);
                    return;
                }

                // Bank is open but has no matching item: only a log line is printed, with no
                // further action.
                System.out.println(stringConstants[51]);
            }

        }
    }

    /**
     * Runs while 1761 is held and fewer than three of 1759 are. It first makes sure 1735 is held,
     * then interacts with a named NPC until countTotalItems reaches 3. Finally, with exactly three
     * and at least one 1737, it works through the production menu of a named object.
     */
    private void handleProduction() {
        if (isNonZero(isMissing(1761) ? 1 : 0)) {
            return;
        }
        if (isZero(checkItemCount(1759, 3, intConstants[0] != 0) ? 1 : 0)) {
            return;
        }
        System.out.println(stringConstants[54]);
        if (isNonZero(isMissing(1735) ? 1 : 0)) {
            if (isZero(Bank.isOpen() ? 1 : 0)) {
                handleBankOpen();
                return;
            }

            if (isNonZero(Bank.contains(1735) ? 1 : 0)) {
                Bank.withdraw(1735, 1, Bank.WithdrawMode.ITEM);
                return;
            }

            System.out.println(stringConstants[55]);
        }

        if (isZero(isMissing(1735) ? 1 : 0) && isLessThan(countTotalItems(), 3)) {
            NPC target = NPCs.getNearest((npc) -> {
                return isNonZero(npc.getName().equals(stringConstants[72]) ? 1 : 0) && isNonZero(npc.hasAction(stringConstants[73]) ? 1 : 0);
            });
            // The NPC must match both a name and an action and must not have id 731. If any of
            // these fails, or it is unreachable, the step walks to (3200, 3264, 0).
            if (isNotNull(target) && isNonZero(Reachable.isInteractable(target) ? 1 : 0) && isNotEqual(target.getId(), 731)) {
                target.interact(stringConstants[56]);
                return;
            } else {
                Walker.walkTo(new WorldPoint(3200, 3264, 0));
            }
        }

        // Example: two 1737 plus one 1759 give countTotalItems() == 3 and enter this block; three
        // 1759 and no 1737 do not.
        if (isEqual(countTotalItems(), 3) && isNonZero(Inventory.contains(1737) ? 1 : 0)) {
            // A pending continue prompt is dismissed first, and any animation other than -1 ends
            // the call, so the menu is not requested again mid-action.
            if (isNonZero(Dialog.canContinue() ? 1 : 0)) {
                Dialog.continueSpace();
            }

            if (isNotEqual(Players.getLocal().getAnimation(), -1)) {
                return;
            }
            TileObject target = TileObjects.getNearest(stringConstants[57]);
            if (isNotNull(target) && isNonZero(Reachable.isInteractable(target) ? 1 : 0)) {
                // The object is clicked only when the production menu is not yet open, but
                // chooseOption is called on every pass through this branch.
                if (isZero(Production.isOpen() ? 1 : 0)) {
                    target.interact(stringConstants[58]);
                }

                Production.chooseOption(stringConstants[59]);
            } else {
                Walker.walkTo(new WorldPoint(3210, 3214, 1));
            }

        }
    }

    /**
     * pickUpLoot calls this once 1931 is held. Its blocks run in sequence and are not exclusive.
     * When the quester is inactive, it first calls interactOrWalkToObject for 1947. Holding both
     * 1931 and 1947, it uses a named object, or walks to (3164, 3306, 2) when none is found.
     * Holding 1931 without 1947, with the quester inactive, it uses another named object. With the
     * quester active and 1933 missing, it uses a third named object or walks to (3166, 3305, 0).
     */
    private void handleInventoryAndObjects() {
        if (isZero(quester.isActive() ? 1 : 0)) {
            interactOrWalkToObject(1947, new WorldPoint(3161, 3292, 0), stringConstants[28], stringConstants[29]);
        }
        if (isNonZero(Inventory.contains(1931) ? 1 : 0)) {
            if (isNonZero(Inventory.contains(1947) ? 1 : 0)) {
                if (isNull(TileObjects.getNearest(stringConstants[30]))) {
                    Walker.walkTo(new WorldPoint(3164, 3306, 2));
                    return;
                }

                TileObjects.getNearest(stringConstants[31]).interact(stringConstants[32]);
                if (-" ".length() > " ".length()) {
                    return;
                }
            }
        }

        if (isNonZero(Inventory.contains(1931) ? 1 : 0)) {
            if (isZero(Inventory.contains(1947) ? 1 : 0)) {
                // Unlike the previous block, this one also requires the quester to be inactive.
                if (isNonZero(isNotNull(TileObjects.getNearest(stringConstants[33])) ? 1 : 0) && isZero(quester.isActive() ? 1 : 0)) {
                    TileObjects.getNearest(stringConstants[34]).interact(stringConstants[35]);
                }
            }
        }

        if (isNonZero(quester.isActive() ? 1 : 0)) {
            if (isZero(Inventory.contains(1933) ? 1 : 0)) {
                if (isNull(TileObjects.getNearest(stringConstants[36]))) {
                    Walker.walkTo(new WorldPoint(3166, 3305, 0));
                    return;
                }
                TileObjects.getNearest(stringConstants[37]).interact(stringConstants[38]);
                if ("   ".length() != "   ".length()) {
                    return;
                }
            }
        }
    }

    /**
     * Acts only while NPC 11579 is interactable, the opposite of useItemOnNearestObject's guard.
     * It then runs a long option list with that NPC.
     */
    private void talkToNpcAndContinue() {
        if (isZero(Reachable.isInteractable(NPCs.getNearest(11579)) ? 1 : 0)) {
            return;
        }
        talkOrWalkTo(11579, new WorldPoint(3123, 3241, 0), DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE);
    }

    /**
     * Returns false when another quest is configured, while one of the four listed animations
     * plays, when progress is 110 or more, or when progress is not a known stage. After any
     * handled stage it returns true. The known stages are 0, 10, 20, 30, 31, 40, 50 and 100.
     */
    public boolean run() {
        if (isZero(questerConfig.quest().equals(QuestName.PRINCE_ALI_RESCUE) ? 1 : 0)) {
            return intConstants[0] != 0;
        } else {
            int questProgress = getQuestProgress();
            // Skip while mining, smelting or lighting a fire
            if (isNotEqual(Players.getLocal().getAnimation(), 625) && isNotEqual(Players.getLocal().getAnimation(), 624) && isNotEqual(Players.getLocal().getAnimation(), 899) && !isEqual(Players.getLocal().getAnimation(), 733)) {
                // Progress of 110 or higher returns false before any step runs, so no quest work
                // is done from there on.
                if (isAtLeast(questProgress, 110)) {
                    return intConstants[0] != 0;
                } else {
                    // Prints the raw progress value on every poll that reaches the switch.
                    System.out.println("" + questProgress);
                    switch (questProgress) {
                        case 0:
                            // Stage 0 runs the whole gathering chain, then talkToNpc, which only
                            // acts once checkPreconditions confirms every item.
                            runAllSteps();
                            sleep(1);
                            talkToNpc();
                            if ((0xaf ^ 0xab) < "   ".length()) {
                                return (((0x15 ^ 0x37) & ~(0x4f ^ 0x6d)) & 1) != 0;
                            }
                            break;
                        case 10:
                            // Stage 10 is only the dialog with NPC 4286.
                            talkToSecondNpc();
                            if (((0xfa ^ 0x9a ^ (0x54 ^ 0x74)) & (159 + 156 - 144 + 21 ^ 58 + 94 - 49 + 25 ^ -" ".length())) != 0) {
                                return (((0x63 ^ 0x6b ^ (0x94 ^ 0x81)) & (10 + 119 - 42 + 46 ^ 31 + 62 - 77 + 136 ^ -" ".length())) & 1) != 0;
                            }
                            break;
                        case 20:
                            // Stage 20 runs seven steps whose inventory guards form a chain. The
                            // first talks to NPC 4280 until 2419 or 2421 appears, and the next
                            // uses 1957 on NPC 4284 while 2421 is held. Then 1765 is used on 2421,
                            // and NPC 4284 is talked to while 2419 is held, until 2424 appears.
                            // Next comes NPC 11578 while 2349 and 2424 are held, until 2423
                            // appears. Then NPC 4286 is talked to while 2423 is held, and NPC 4274
                            // while 2349 and 2423 are both absent.
                            talkToSecondNpcWithDialog();
                            handleQuestDialog();
                            combineItems();
                            talkToGuardWithDialog();
                            openQuestDialog();
                            talkWithDialog();
                            talkToRecruiter();
                            if ("   ".length() < 0) {
                                return (((49 + 76 - 19 + 40 ^ 126 + 22 - 36 + 66) & (0x65 ^ 0x69 ^ (0xed ^ 0xc1) ^ -" ".length())) & 1) != 0;
                            }
                            break;
                        case 30:
                            // Stages 30 and 31 both talk to NPC 11577, and only while 2418 is
                            // held.
                            talkWithItem();
                            if (-"   ".length() > 0) {
                                return (((0xcc ^ 0x9e ^ (0x19 ^ 0x67)) & (45 + 104 - 77 + 101 ^ 123 + 51 - 50 + 5 ^ -" ".length())) & 1) != 0;
                            }
                            break;
                        case 31:
                            talkWithItem();
                            if ("   ".length() == "  ".length()) {
                                return (((0xf6 ^ 0x8a ^ (0x48 ^ 0x27)) & (8 + 103 - 63 + 82 ^ 17 + 12 - -35 + 81 ^ -" ".length())) & 1) != 0;
                            }
                            break;
                        case 40:
                            // Stage 40 uses 954 on NPC 11578, or walks to that NPC's fixed tile.
                            useItemOnNpc();
                            if ("  ".length() <= 0) {
                                return (((0xc3 ^ 0xa2) & ~(0xf4 ^ 0x95)) & 1) != 0;
                            }
                            break;
                        case 50:
                            // Stage 50 calls two steps with opposite guards on NPC 11579. The
                            // item-on-object step acts while that NPC is not interactable, and the
                            // dialog step acts while it is.
                            useItemOnNearestObject();
                            talkToNpcAndContinue();
                            if (("   ".length() & ("   ".length() ^ -" ".length())) == (103 + 13 - 98 + 123 ^ 36 + 110 - 140 + 131)) {
                                return (((0x5a ^ 0x31 ^ (0x6f ^ 0x48)) & (215 + 130 - 261 + 155 ^ 40 + 149 - 175 + 149 ^ -" ".length())) & 1) != 0;
                            }
                            break;
                        case 100:
                            // Stage 100 talks to NPC 4285 unless talkToCaptain handles the call.
                            handleFinalTalk();
                            if ("   ".length() < 0) {
                                return (((0x88 ^ 0x85) & ~(0xa0 ^ 0xad)) & 1) != 0;
                            }
                            break;
                        default:
                            // Any other progress value, for example 60, returns false without any
                            // action.
                            return intConstants[0] != 0;
                    }

                    // Reached after each handled stage, returning true (intConstants[6] is 1).
                    return intConstants[6] != 0;
                }
            } else {
                // Returned while one of the four animations plays, so no step is started during
                // it.
                return intConstants[0] != 0;
            }
        }
    }

    /**
     * Runs while 2349 is held and 592 is missing. A 592 on the ground is picked up first. Failing
     * that, a nearby object 26185 makes it log and sleep. Then, holding 590, it clicks ground item
     * 1511 only if it is reachable and no 26185 object was found, and otherwise walks to (3205,
     * 3225, 2). Without 590, it opens the bank and withdraws one.
     */
    private void handleItemsAndBank() {
        if (isNonZero(isMissing(2349) ? 1 : 0)) {
            return;
        }
        if (isZero(isMissing(592) ? 1 : 0)) {
            return;
        }
        System.out.println(stringConstants[43]);
        // All three lookups happen at the start, so the later checks use the results from the
        // start of the call, even after the sleep.
        TileItem groundItem = TileItems.getNearest(592);
        TileItem secondGroundItem = TileItems.getNearest(1511);
        TileObject nearbyObject = TileObjects.getNearest(26185);
        // A 592 on the ground has priority, and the call ends right after the pick-up click.
        if (isNotNull(groundItem)) {
            groundItem.interact(stringConstants[44]);
            return;
        } else if (isNotNull(nearbyObject)) {
            System.out.println(stringConstants[45]);
            sleep(5);
        }

        if (isNonZero(Inventory.contains(590) ? 1 : 0)) {
            if (isNotNull(secondGroundItem) && isNonZero(Reachable.isInteractable(secondGroundItem) ? 1 : 0) && isNull(nearbyObject)) {
                secondGroundItem.interact(stringConstants[46]);
            } else {
                Walker.walkTo(new WorldPoint(3205, 3225, 2));
            }

        } else if (isZero(Bank.isOpen() ? 1 : 0)) {
            handleBankOpen();
        } else {
            if (isNonZero(Bank.contains(590) ? 1 : 0)) {
                Bank.withdraw(590, 1, Bank.WithdrawMode.ITEM);
                return;
            }

            System.out.println(stringConstants[47]);
        }

    }

    /**
     * Does nothing while itemId is already held. Otherwise it looks the object up again by
     * objectName at each step instead of keeping one reference. An unreachable object is
     * approached with Movement.walkTo on its tile. When no object is found, a log line is printed
     * and Walker.walkTo goes to targetLocation.
     */
    public void interactOrWalkToObject(int itemId, WorldPoint targetLocation, String objectName, String interactionName) {
        if (isZero(Inventory.contains(itemId) ? 1 : 0)) {
            if (isNotNull(TileObjects.getNearest(objectName))) {
                if (isNonZero(Reachable.isInteractable(TileObjects.getNearest(objectName)) ? 1 : 0)) {
                    TileObjects.getNearest(objectName).interact(interactionName);
                    if (-" ".length() >= ((0x9c ^ 0x8d) & ~(0x9a ^ 0x8b))) {
                        return;
                    }
                } else {
                    Movement.walkTo(TileObjects.getNearest(objectName).getWorldLocation());
                    if (" ".length() <= ((0x67 ^ 0x31) & ~(0xdc ^ 0x8a))) {
                        return;
                    }
                }
            } else {
                System.out.println(stringConstants[68]);
                Walker.walkTo(targetLocation);
            }

        }
    }

    /**
     * Runs while 2349 is held, unless at least 5000 of item 995 are already held (counted with
     * true). Example: holding 4999 means the step still acts. Opening the bank ends the call.
     */
    private void withdrawCoins() {
        if (isNonZero(isMissing(2349) ? 1 : 0)) {
            return;
        }
        if (isZero(isMissing(995) ? 1 : 0) && isAtLeast(Inventory.getCount(true, 995), 5000)) {
            return;
        }
        if (isZero(Bank.isOpen() ? 1 : 0)) {
            handleBankOpen();
            return;
        }

        System.out.println(stringConstants[41]);
        // Withdraws exactly 5000 only when the bank count is at least 5000; a smaller bank stack
        // is left alone and only logged.
        if (isNonZero(Bank.contains(995) ? 1 : 0) && isAtLeast(Bank.getCount(true, 995), 5000)) {
            Bank.withdraw(995, 5000, Bank.WithdrawMode.ITEM);
            return;
        }

        System.out.println(stringConstants[42]);
    }

    /**
     * Active while 1933 is held and 954 is not. It buys one 954 when the shop is open, and in the
     * same call interacts with NPC 4280 or walks to (3098, 3258, 0).
     */
    private void buyShopItem() {
        if (isNonZero(isMissing(1933) ? 1 : 0)) {
            return;
        }
        if (isNonZero(Inventory.contains(954) ? 1 : 0)) {
            return;
        }
        NPC shopkeeper = NPCs.getNearest(4280);
        if (isNonZero(Shop.isOpen() ? 1 : 0)) {
            Shop.buyOne(954);
        }

        if (isNotNull(shopkeeper) && isNonZero(Reachable.isInteractable(shopkeeper) ? 1 : 0)) {
            shopkeeper.interact(stringConstants[23]);
            if (" ".length() <= ((0x4a ^ 0x5a) & ~(0x2e ^ 0x3e))) {
                return;
            }
        } else {
            Walker.walkTo(new WorldPoint(3098, 3258, 0));
        }

    }

    /**
     * Active while 1013 is held and fewer than three 1917 are held, with the count taken with
     * false. Without an open dialog, it talks to NPC 1312 or walks to (3224, 3398, 0), and the
     * guard keeps it acting until the count reaches 3.
     */
    private void buyItemsViaDialog() {
        if (isNonZero(isMissing(1013) ? 1 : 0)) {
            return;
        }
        if (isNonZero(Inventory.contains(1917) ? 1 : 0)) {
            if (isAtLeast(Inventory.getCount(false, 1917), 3)) {
                return;
            }
        }
        NPC npc = NPCs.getNearest(1312);
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            // An open amount prompt is answered with 1 before the option list is passed to the
            // dialog.
            if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0)) {
                Dialog.enterAmount(1);
            }

            Dialog.invokeDialog(DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE);
            return;
        }
        if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            npc.interact(stringConstants[22]);
        } else {
            Walker.walkTo(new WorldPoint(3224, 3398, 0));
        }

    }

    /**
     * Does nothing until checkPreconditions returns true. With a dialog open, it answers any
     * amount prompt with 1 and steps the option list. Otherwise it starts talking to NPC 4285, or
     * walks to (3299, 3163, 0).
     */
    private void talkToNpc() {
        if (isZero(checkPreconditions() ? 1 : 0)) {
            return;
        }
        NPC npc = NPCs.getNearest(4285);
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0)) {
                Dialog.enterAmount(1);
            }

            Dialog.invokeDialog(DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE);
        } else if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            npc.interact(stringConstants[11]);
            if ("   ".length() != "   ".length()) {
                return;
            }
        } else {
            Walker.walkTo(new WorldPoint(3299, 3163, 0));
        }

    }

    /**
     * Returns true once every item needed for the quest has been gathered.
     */
    private boolean checkPreconditions() {
        // Checks run in a fixed order, and the first failure returns false; all but the 1761 and
        // 1957 checks print a log line first. The order is: 1761, at least three 1759, at least
        // two 1957, 1951, 592, 1929, 1933, 2349, 1013, at least three 1917, 954, and at least 100
        // of 995 counted with true.
        if (isNonZero(isMissing(1761) ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        if (isNonZero(checkItemCount(1759, 3, intConstants[0] != 0) ? 1 : 0)) {
            System.out.println(stringConstants[12]);
            return intConstants[0] != 0;
        }
        if (isNonZero(checkItemCount(1957, 2, intConstants[0] != 0) ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        if (isNonZero(isMissing(1951) ? 1 : 0)) {
            System.out.println(stringConstants[13]);
            return intConstants[0] != 0;
        }
        if (isNonZero(isMissing(592) ? 1 : 0)) {
            System.out.println(stringConstants[14]);
            return intConstants[0] != 0;
        }
        if (isNonZero(isMissing(1929) ? 1 : 0)) {
            System.out.println(stringConstants[15]);
            return intConstants[0] != 0;
        }
        if (isNonZero(isMissing(1933) ? 1 : 0)) {
            System.out.println(stringConstants[16]);
            return intConstants[0] != 0;
        }
        if (isNonZero(isMissing(2349) ? 1 : 0)) {
            System.out.println(stringConstants[17]);
            return intConstants[0] != 0;
        }
        if (isNonZero(isMissing(1013) ? 1 : 0)) {
            System.out.println(stringConstants[18]);
            return intConstants[0] != 0;
        }
        if (isNonZero(checkItemCount(1917, 3, intConstants[0] != 0) ? 1 : 0)) {
            System.out.println(stringConstants[19]);
            return intConstants[0] != 0;
        }
        if (isNonZero(isMissing(954) ? 1 : 0)) {
            System.out.println(stringConstants[20]);
            return intConstants[0] != 0;
        }
        // This threshold of 100 is separate from withdrawCoins' 5000. Holding 100 to 4999 passes
        // here, while withdrawCoins would still act.
        if (isLessThan(Inventory.getCount(true, 995), 100)) {
            System.out.println(stringConstants[21]);
            return intConstants[0] != 0;
        }
        // True only after every check above has passed.
        return intConstants[6] != 0;
    }


    /**
     * Acts while 2419 is held and 2424 is not. With a dialog open it steps the option list.
     * Otherwise it talks to NPC 4284 with stringConstants[6], or logs and walks to (3086, 3259,
     * 0).
     */
    private void talkToGuardWithDialog() {
        if (isNonZero(Inventory.contains(2424) ? 1 : 0)) {
            return;
        }
        if (isZero(Inventory.contains(2419) ? 1 : 0)) {
            return;
        }

        System.out.println(stringConstants[5]);
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.invokeDialog(DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_TWO, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE_TWO,
                    DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE, DialogOption.NPC_CONTINUE);
        } else {
            NPC npc = NPCs.getNearest(4284);
            if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
                npc.interact(stringConstants[6]);
                if ("  ".length() > "   ".length()) {
                    return;
                }
            } else {
                System.out.println(stringConstants[7]);
                Walker.walkTo(new WorldPoint(3086, 3259, 0));
            }

        }
    }

    /**
     * Does nothing without 2418; stages 30 and 31 share the same NPC 11577 option list.
     */
    private void talkWithItem() {
        if (isNonZero(Inventory.contains(2418) ? 1 : 0)) {
            talkOrWalkTo(11577, new WorldPoint(3126, 3244, 0), DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.PLAIN_CONTINUE_TWO, DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.PLAIN_CONTINUE_TWO, DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE);
        }
    }

    /**
     * Returns with a log line when 2423 is held, and silently when 2349 is held; otherwise it
     * talks to NPC 4274.
     */
    private void talkToRecruiter() {
        if (isNonZero(Inventory.contains(2349) ? 1 : 0)) {
            return;
        }
        if (isNonZero(Inventory.contains(2423) ? 1 : 0)) {
            System.out.println(stringConstants[2]);
            return;
        }
        talkOrWalkTo(4274, new WorldPoint(3110, 3261, 0), DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE);
    }

    /**
     * Has no inventory guard of its own. It uses the first 954 on NPC 11578 when reachable,
     * otherwise it walks to (3126, 3244, 0).
     */
    private void useItemOnNpc() {
        NPC npc = NPCs.getNearest(11578);
        if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            Inventory.getFirst(954).useOn(npc);
            if ("  ".length() < "  ".length()) {
                return;
            }
        } else {
            Walker.walkTo(new WorldPoint(3126, 3244, 0));
        }

    }

    /**
     * Shared by seven of the talk steps. With a dialog open, it hands the whole option list to
     * Dialog.invokeDialog and returns. Otherwise it interacts with the NPC when reachable, or logs
     * stringConstants[4] and walks to targetPosition.
     */
    private void talkOrWalkTo(int npcId, WorldPoint targetPosition, DialogOption... dialogOptions) {
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.invokeDialog(dialogOptions);
            return;
        }

        NPC npc = NPCs.getNearest(npcId);
        if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            // stringConstants[3] is the NPC action for every talk started through this helper.
            npc.interact(stringConstants[3]);
            if (("  ".length() & ~"  ".length()) != 0) {
                return;
            }
        } else {
            System.out.println(stringConstants[4]);
            Walker.walkTo(targetPosition);
        }

    }



    /**
     * Stage-10 talk with NPC 4286, written out directly with its own action string
     * stringConstants[10]. talkWithDialog uses the same NPC, tile and option list through
     * talkOrWalkTo.
     */
    private void talkToSecondNpc() {
        NPC npc = NPCs.getNearest(4286);
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.invokeDialog(DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE);
        } else if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            npc.interact(stringConstants[10]);
            if ("   ".length() < "  ".length()) {
                return;
            }
        } else {
            Walker.walkTo(new WorldPoint(3288, 3180, 0));
        }

    }

    /**
     * Stops once 2419 or 2421 is held, the items the following stage-20 steps key on.
     */
    private void talkToSecondNpcWithDialog() {
        if (isNonZero(Inventory.contains(2419) ? 1 : 0)) {
            return;
        }
        if (isNonZero(Inventory.contains(2421) ? 1 : 0)) {
            return;
        }
        talkOrWalkTo(4280, new WorldPoint(3098, 3258, 0),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_TWO,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.QUEST, DialogOption.PLAIN_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE);
    }

    /**
     * Needs 2423; it then talks to NPC 4286 with the same list as talkToSecondNpc.
     */
    private void talkWithDialog() {
        if (isZero(Inventory.contains(2423) ? 1 : 0)) {
            return;
        }
        talkOrWalkTo(4286, new WorldPoint(3288, 3180, 0), DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE);
    }

    /**
     * Sum of the counts of 1737 and 1759, which handleProduction compares with 3.
     */
    private int countTotalItems() {
        int count = Inventory.getCount(1737);
        return count + Inventory.getCount(1759);
    }

    /**
     * Base64-decodes the input and reads the bytes as UTF-8. It then XORs each character with the
     * key character at the same position modulo the key length, with both positions starting at
     * intConstants[0] (0). Example: with a three-character key, text character 4 uses key
     * character 1.
     */
    private static String decryptStringXor(String encryptedText, String key) {
        encryptedText = new String(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedText = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] charArray = encryptedText.toCharArray();
        int length = charArray.length;
        int index = intConstants[0];

        while (isLessThan(index, length)) {
            char current = charArray[index];
            decryptedText.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
            if ("  ".length() == 0) {
                return null;
            }
        }

        return String.valueOf(decryptedText);
    }

    /**
     * Hashes the key with MessageDigest and uses the digest bytes as the SecretKeySpec key, with
     * the algorithm names given. It runs the cipher in mode intConstants[11] (2,
     * Cipher.DECRYPT_MODE) over the Base64-decoded input. Any exception is printed and turned into
     * null, so a table slot filled from here can be null.
     */
    private static String decryptStringBase64Cipher(String encryptedText, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[11], secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Catching Exception treats a bad algorithm name, bad Base64, a wrong key size and a
            // padding error alike.
            e.printStackTrace();
            return null;

        }
    }

    /**
     * Same steps as decryptStringBase64Cipher, except that the digest is cut to intConstants[23]
     * (8) bytes, the DES key length, and the cipher is DES; failures also return null.
     */
    private static String decryptStringDes(String encryptedText, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            // Arrays.copyOf to a shorter length keeps the leading digest bytes and drops the rest.
            keyBytes = Arrays.copyOf(keyBytes, intConstants[23]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[11], keySpec);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    /**
     * isNonZero(b ? 1 : 0) and isZero(b ? 1 : 0), used throughout, are simply b and !b.
     */
    private static boolean isZero(int arg0) {
        return arg0 == 0;
    }

    private static boolean isNonZero(int arg0) {
        return arg0 != 0;
    }

    private static boolean isNotEqual(int arg0, int arg1) {
        return arg0 != arg1;
    }

    private static boolean isNull(Object object) {
        return null == object;
    }

    private static boolean isNotNull(Object object) {
        return null != object;
    }

    private static boolean isEqual(int arg0, int arg1) {
        return arg0 == arg1;
    }

    private static boolean isLessThan(int arg0, int arg1) {
        return arg0 < arg1;
    }

    /**
     * Includes equality, so in checkItemCount a count equal to minCount is enough.
     */
    private static boolean isAtLeast(int arg0, int arg1) {
        return arg0 >= arg1;
    }

    /**
     * Index 0 holds 0 and index 6 holds 1. The class reads them through '!= 0' as false and true,
     * so changing either flips many returns at once.
     */
    private static void initIntConstants() {
        (intConstants = new int[178])[0] = 0;
        intConstants[1] = 625;
        intConstants[2] = 624;
        intConstants[3] = 899;
        intConstants[4] = 733;
        intConstants[5] = 110;
        intConstants[6] = 1;
        intConstants[7] = 4285;
        intConstants[8] = 3299;
        intConstants[9] = 3163;
        intConstants[10] = 6;
        intConstants[11] = 2;
        intConstants[12] = 3;
        intConstants[13] = 4;
        intConstants[14] = 5;
        intConstants[15] = 11577;
        intConstants[16] = 77;
        intConstants[17] = 2418;
        intConstants[18] = 11579;
        intConstants[19] = 3123;
        intConstants[20] = 3241;
        intConstants[21] = 19;
        intConstants[22] = 7;
        intConstants[23] = 8;
        intConstants[24] = 9;
        intConstants[25] = 10;
        intConstants[26] = 11;
        intConstants[27] = 12;
        intConstants[28] = 13;
        intConstants[29] = 14;
        intConstants[30] = 15;
        intConstants[31] = 16;
        intConstants[32] = 17;
        intConstants[33] = 18;
        intConstants[34] = 11578;
        intConstants[35] = 954;
        intConstants[36] = 3126;
        intConstants[37] = 3244;
        intConstants[38] = 2349;
        intConstants[39] = 2423;
        intConstants[40] = 4274;
        intConstants[41] = 3110;
        intConstants[42] = 3261;
        intConstants[43] = 4286;
        intConstants[44] = 3288;
        intConstants[45] = 3180;
        intConstants[46] = 2424;
        intConstants[47] = 29;
        intConstants[48] = 20;
        intConstants[49] = 21;
        intConstants[50] = 22;
        intConstants[51] = 23;
        intConstants[52] = 24;
        intConstants[53] = 25;
        intConstants[54] = 26;
        intConstants[55] = 27;
        intConstants[56] = 28;
        intConstants[57] = 2419;
        intConstants[58] = 4284;
        intConstants[59] = 3086;
        intConstants[60] = 3259;
        intConstants[61] = 1765;
        intConstants[62] = 2421;
        intConstants[63] = 1957;
        intConstants[64] = 4280;
        intConstants[65] = 3098;
        intConstants[66] = 3258;
        intConstants[67] = 1761;
        intConstants[68] = 1759;
        intConstants[69] = 1951;
        intConstants[70] = 592;
        intConstants[71] = 1929;
        intConstants[72] = 1933;
        intConstants[73] = 1013;
        intConstants[74] = 1917;
        intConstants[75] = 995;
        intConstants[76] = 100;
        intConstants[77] = 1312;
        intConstants[78] = 3224;
        intConstants[79] = 3398;
        intConstants[80] = 10477;
        intConstants[81] = 3206;
        intConstants[82] = 3415;
        intConstants[83] = 1931;
        intConstants[84] = 3207;
        intConstants[85] = 3214;
        intConstants[86] = 1947;
        intConstants[87] = 3161;
        intConstants[88] = 3292;
        intConstants[89] = 30;
        intConstants[90] = 31;
        intConstants[91] = 32;
        intConstants[92] = 3164;
        intConstants[93] = 3306;
        intConstants[94] = 33;
        intConstants[95] = 34;
        intConstants[96] = 35;
        intConstants[97] = 36;
        intConstants[98] = 37;
        intConstants[99] = 38;
        intConstants[100] = 3166;
        intConstants[101] = 3305;
        intConstants[102] = 39;
        intConstants[103] = 1925;
        intConstants[104] = 40;
        intConstants[105] = 879;
        intConstants[106] = 3221;
        intConstants[107] = 3213;
        intConstants[108] = 5000;
        intConstants[109] = 41;
        intConstants[110] = 42;
        intConstants[111] = 43;
        intConstants[112] = 1511;
        intConstants[113] = 26185;
        intConstants[114] = 44;
        intConstants[115] = 45;
        intConstants[116] = 590;
        intConstants[117] = 46;
        intConstants[118] = 3205;
        intConstants[119] = 3225;
        intConstants[120] = 47;
        intConstants[121] = 48;
        intConstants[122] = 436;
        intConstants[123] = 11161;
        intConstants[124] = 49;
        intConstants[125] = 3227;
        intConstants[126] = 3147;
        intConstants[127] = 438;
        intConstants[128] = 11360;
        intConstants[129] = 50;
        intConstants[130] = 24009;
        intConstants[131] = 3226;
        intConstants[132] = 3254;
        intConstants[133] = 51;
        intConstants[134] = 52;
        intConstants[135] = 3366;
        intConstants[136] = 53;
        intConstants[137] = 3189;
        intConstants[138] = 3267;
        intConstants[139] = 54;
        intConstants[140] = 1735;
        intConstants[141] = 55;
        intConstants[142] = 731;
        intConstants[143] = 56;
        intConstants[144] = 3200;
        intConstants[145] = 3264;
        intConstants[146] = 1737;
        intConstants[147] = -1;
        intConstants[148] = 57;
        intConstants[149] = 58;
        intConstants[150] = 59;
        intConstants[151] = 3210;
        intConstants[152] = 60;
        intConstants[153] = 23628;
        intConstants[154] = 61;
        intConstants[155] = 3276;
        intConstants[156] = 3372;
        intConstants[157] = 434;
        intConstants[158] = 11362;
        intConstants[159] = 62;
        intConstants[160] = 3179;
        intConstants[161] = 3368;
        intConstants[162] = 63;
        intConstants[163] = 64;
        intConstants[164] = 65;
        intConstants[165] = 3208;
        intConstants[166] = 66;
        intConstants[167] = 3218;
        intConstants[168] = 67;
        intConstants[169] = 68;
        intConstants[170] = 69;
        intConstants[171] = 70;
        intConstants[172] = 71;
        intConstants[173] = 72;
        intConstants[174] = 73;
        intConstants[175] = 74;
        intConstants[176] = 75;
        intConstants[177] = 76;
    }

    /**
     * Runs after initIntConstants and fills all 77 slots in order, each through one of the three
     * decoders; a decoder failure leaves null in that slot.
     */
    private static void initStringConstants() {
        (stringConstants = new String[77])[0] = decryptStringDes("", "");
        stringConstants[1] = decryptStringXor("", "");
        stringConstants[2] = decryptStringXor("", "");
        stringConstants[3] = decryptStringXor("", "");
        stringConstants[4] = decryptStringDes("", "");
        stringConstants[5] = decryptStringBase64Cipher("", "");
        stringConstants[6] = decryptStringXor("", "");
        stringConstants[7] = decryptStringDes("", "");
        stringConstants[8] = decryptStringBase64Cipher("", "");
        stringConstants[9] = decryptStringDes("", "");
        stringConstants[10] = decryptStringDes("", "");
        stringConstants[11] = decryptStringDes("", "");
        stringConstants[12] = decryptStringXor("", "");
        stringConstants[13] = decryptStringXor("", "");
        stringConstants[14] = decryptStringBase64Cipher("", "");
        stringConstants[15] = decryptStringXor("", "");
        stringConstants[16] = decryptStringDes("", "");
        stringConstants[17] = decryptStringBase64Cipher("", "");
        stringConstants[18] = decryptStringBase64Cipher("", "");
        stringConstants[19] = decryptStringDes("", "");
        stringConstants[20] = decryptStringBase64Cipher("", "");
        stringConstants[21] = decryptStringBase64Cipher("", "");
        stringConstants[22] = decryptStringXor("", "");
        stringConstants[23] = decryptStringXor("", "");
        stringConstants[24] = decryptStringBase64Cipher("", "");
        stringConstants[25] = decryptStringXor("", "");
        stringConstants[26] = decryptStringDes("", "");
        stringConstants[27] = decryptStringDes("", "");
        stringConstants[28] = decryptStringXor("", "");
        stringConstants[29] = decryptStringDes("", "");
        stringConstants[30] = decryptStringDes("", "");
        stringConstants[31] = decryptStringDes("", "");
        stringConstants[32] = decryptStringXor("", "");
        stringConstants[33] = decryptStringXor("", "");
        stringConstants[34] = decryptStringXor("", "");
        stringConstants[35] = decryptStringXor("", "");
        stringConstants[36] = decryptStringBase64Cipher("", "");
        stringConstants[37] = decryptStringBase64Cipher("", "");
        stringConstants[38] = decryptStringBase64Cipher("", "");
        stringConstants[39] = decryptStringDes("", "");
        stringConstants[40] = decryptStringDes("",
                "");
        stringConstants[41] = decryptStringDes("", "");
        stringConstants[42] = decryptStringDes("",
                "");
        stringConstants[43] = decryptStringXor("", "");
        stringConstants[44] = decryptStringBase64Cipher("", "");
        stringConstants[45] = decryptStringXor("", "");
        stringConstants[46] = decryptStringBase64Cipher("", "");
        stringConstants[47] = decryptStringBase64Cipher("",
                "");
        stringConstants[48] = decryptStringXor("", "");
        stringConstants[49] = decryptStringBase64Cipher("", "");
        stringConstants[50] = decryptStringXor("", "");
        stringConstants[51] = decryptStringXor("",
                "");
        stringConstants[52] = decryptStringDes("", "");
        stringConstants[53] = decryptStringDes("", "");
        stringConstants[54] = decryptStringXor("", "");
        stringConstants[55] = decryptStringXor("",
                "");
        stringConstants[56] = decryptStringXor("", "");
        stringConstants[57] = decryptStringXor("", "");
        stringConstants[58] = decryptStringBase64Cipher("", "");
        stringConstants[59] = decryptStringBase64Cipher("", "");
        stringConstants[60] = decryptStringXor("", "");
        stringConstants[61] = decryptStringBase64Cipher("", "");
        stringConstants[62] = decryptStringBase64Cipher("", "");
        stringConstants[63] = decryptStringXor("",
                "");
        stringConstants[64] = decryptStringDes("",
                "");
        stringConstants[65] = decryptStringBase64Cipher("", "");
        stringConstants[66] = decryptStringDes("", "");
        stringConstants[67] = decryptStringDes("", "");
        stringConstants[68] = decryptStringDes("", "");
        stringConstants[69] = decryptStringBase64Cipher("", "");
        stringConstants[70] = decryptStringBase64Cipher("", "");
        stringConstants[71] = decryptStringXor("", "");
        stringConstants[72] = decryptStringBase64Cipher("", "");
        stringConstants[73] = decryptStringBase64Cipher("", "");
        stringConstants[74] = decryptStringDes("", "");
        stringConstants[75] = decryptStringDes("", "");
        stringConstants[76] = decryptStringDes("", "");
    }
}
