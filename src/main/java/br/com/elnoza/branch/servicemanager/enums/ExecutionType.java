/*
 * Lists four execution modes: synchronous, asynchronous, normal and not queued.
 */
package br.com.elnoza.branch.servicemanager.enums;

public enum ExecutionType {
SYNCHRONOUS,
ASYNCHRONOUS,
NORMAL,
NOT_QUEUED;
}
