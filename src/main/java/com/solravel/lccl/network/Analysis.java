/*
 * Gathers the findings of a network check in three append-only lists: log lines, problems and
 * recommendations.
 */
package com.solravel.lccl.network;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a network trouble shoot: log lines, problems found and recommendations.
 */
public class Analysis {

    private final List<String> log = new ArrayList<>();
    private final List<String> problems = new ArrayList<>();
    private final List<String> recommendations = new ArrayList<>();

    public void addLog(String line) {
        log.add(line);
    }

    public void addProblem(String problem) {
        problems.add(problem);
    }

    public void addRecommendation(String recommendation) {
        recommendations.add(recommendation);
    }

    /**
     * True once any problem was added; log lines and recommendations don't count.
     */
    public boolean getProblemFound() {
        return !problems.isEmpty();
    }
}
