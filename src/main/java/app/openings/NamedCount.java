package app.openings;

public final class NamedCount {
    public final String name;
    public final int count;

    public NamedCount(String name2, int count2) {
        this.name = name2;
        this.count = count2;
    }
}
