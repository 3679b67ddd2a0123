package app.quest.naturalhistory;

/**
 * The varps that hold the progress of a quest.
 */
public enum QuestId {
    QUEST_THE_RESTLESS_GHOST(107),
    QUEST_WITCHS_POTION(67),
    QUEST_PIRATES_TREASURE(71),
    QUEST_SHEEP_SHEARER(179),
    QUEST_IMP_CATCHER(160),
    QUEST_PRINCE_ALI_RESCUE(273),
    QUEST_ROMEO_AND_JULIET(144),
    QUEST_DWARF_CANNON(0);

    private final int id;

    QuestId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
