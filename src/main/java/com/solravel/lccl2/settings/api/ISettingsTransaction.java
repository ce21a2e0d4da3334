/*
 * Unit of work run against a settings repository that reports a boolean outcome.
 */
package com.solravel.lccl2.settings.api;

@FunctionalInterface
public interface ISettingsTransaction {

	boolean run(ISettingsRepository repository);
}
