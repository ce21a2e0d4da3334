/*
 * Base for syslog detectors that compiles a set of regexes once, then checks every entry of a
 * parsed batch against each of them. For every pattern that finds a match anywhere in an entry's
 * raw line, it calls the subclass's onDetect. A line matching several patterns therefore produces
 * several callbacks, in entry order and then pattern order.
 */
package com.solravel.lccl.security.syslog;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public abstract class SysLogDetector {

    private static final Logger LOG = Logger.getLogger(SysLogDetector.class.getSimpleName());

    private final List<Pattern> patterns = new ArrayList<>();

    protected SysLogDetector(String pattern) {
        addPattern(pattern);
    }

    protected SysLogDetector(List<String> patterns) {
        for (String pattern : patterns) {
            addPattern(pattern);
        }
    }

    private void addPattern(String pattern) {
        try {
            this.patterns.add(Pattern.compile(pattern));
        } catch (PatternSyntaxException e) {
            LOG.log(Level.SEVERE, "Unable to create syslog detector for pattern '" + pattern + "'", e);
        }
    }

    public void onParse(List<SysLogEntry> entries) {
        for (SysLogEntry entry : entries) {
            for (Pattern pattern : patterns) {
                detect(pattern, entry);
            }
        }
    }

    private void detect(Pattern pattern, SysLogEntry entry) {
        Matcher matcher = pattern.matcher(entry.getRaw());
        if (matcher.find()) {
            // Pattern.toString returns the source regex, which is what lets subclasses switch on
            // their own string constants.
            onDetect(pattern.toString(), entry);
        }
    }

    protected abstract void onDetect(String pattern, SysLogEntry entry);

}
