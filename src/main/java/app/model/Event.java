/*
 * Value object around one payload, with a fixed default priority folded into its hash and string
 * form. The payload must be non-null for equals and hashCode, which both dereference it.
 */
package app.model;

public final class Event {
    public final Object payload;

    public Event(Object obj) {
        this.payload = obj;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Event) {
            return this.payload.equals(((Event) obj).payload) && Priority.DEFAULT.equals(Priority.DEFAULT);
        }
        return false;
    }

    public final int hashCode() {
        return ((this.payload.hashCode() ^ 0xd5009d89) * 1000003) ^ Priority.DEFAULT.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Event{code=null, payload=");
        sb.append(this.payload);
        sb.append(", priority=");
        sb.append(Priority.DEFAULT);
        sb.append("}");
        return sb.toString();
    }
}
