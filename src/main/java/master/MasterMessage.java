package master;

/**
 * Messages the master app sends to the effect services of its family (MASTER_MESSAGE broadcast).
 */
public enum MasterMessage {
    REFRESH_VB
}
