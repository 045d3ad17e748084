package app.turbo.agent;

/**
 * Provides the device OAID.
 */
public interface OaidProvider {
    /**
     * Returns the device OAID when asked.
     */
    String getOAID();
}
