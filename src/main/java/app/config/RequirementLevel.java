/*
 * Declares three requirement states: unknown, not required and required.
 */
package app.config;

public enum RequirementLevel {
  UNKNOWN,
  NOT_REQUIRED,
  REQUIRED
}
