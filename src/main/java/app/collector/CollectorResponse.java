/*
 * Plain holder for three collector reply fields; toString quotes both strings but not the boxed
 * commandUntil.
 */
package app.collector;

public final class CollectorResponse {

    public String command;

    /**
     * Boxed, so it may be null.
     */
    public Long commandUntil;

    public String mobileAgentToken;

    @Override
    public final String toString() {
        return "CollectorResponse{"
                + "command='" + command + '\''
                + ", commandUntil=" + commandUntil
                + ", mobileAgentToken='" + mobileAgentToken + '\''
                + '}';
    }

}
