// Stand-in for Minecraft's GoalSelector: runs goals by priority; a goal starts when it can be used and no running
// goal of the same or a higher priority holds one of its flags; running goals tick every tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        boolean sharesFlag(Entry other) {
            return !Collections.disjoint(goal.getFlags(), other.goal.getFlags());
        }
    }

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    public List<Goal> getAvailableGoals() {
        return goals.stream().map(e -> e.goal).toList();
    }

    public void tick() {
        for (Entry entry : goals) {
            if (entry.running && !entry.goal.canContinueToUse()) {
                entry.running = false;
                entry.goal.stop();
            }
        }
        for (Entry entry : goals) {
            boolean blocked = goals.stream().anyMatch(o -> o.running && o.priority <= entry.priority && o.sharesFlag(entry));
            if (!entry.running && !blocked && entry.goal.canUse()) {
                for (Entry other : goals) {
                    if (other.running && other.sharesFlag(entry)) {
                        other.running = false;
                        other.goal.stop();
                    }
                }
                entry.running = true;
                entry.goal.start();
            }
        }
        for (Entry entry : goals) {
            if (entry.running) {
                entry.goal.tick();
            }
        }
    }
}
