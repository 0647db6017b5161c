// Stand-in for the Bukkit API.
package org.bukkit;

public record Location(World world, double x, double y, double z) {
    /**
     * Prints "x y z in ENVIRONMENT", unlike Bukkit's field list.
     */
    @Override
    public String toString() { return n(x) + " " + n(y) + " " + n(z) + " in " + world.getEnvironment(); }

    private static String n(double d) { return d == (long) d ? Long.toString((long) d) : Double.toString(d); }
}
