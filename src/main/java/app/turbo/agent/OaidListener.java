package app.turbo.agent;

/**
 * Listener to get device OAID.
 */
public interface OaidListener {
    /**
     * Called with the OAID once the OAID service has a result for a listener registered through
     * TurboAgent.
     */
    void onOaidResult(String oaid);
}
