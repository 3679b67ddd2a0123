package app.quest.naturalhistory;

/**
 * The quests that can be chosen in the config; each task runs only for its own.
 */
public enum QuestName {
    COOKS_ASSISTANT,
    RESTLESS_GHOST,
    SHEEP_SHEARER,
    MISTHALIN_MYSTERY,
    PRINCE_ALI_RESCUE,
    X_MARKS_THE_SPOT,
    PIRATES_TREASURE,
    ROMEO_AND_JULIET,
    IMP_CATCHER,
    WITCHS_POTION,
    CLIENT_OF_KOUREND,
    DWARF_CANNON,
    NATURAL_HISTORY_QUIZ,
    BELOW_ICE_MOUNTAIN
}
