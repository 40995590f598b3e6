package br.com.elnoza.core.security;

/**
 * The keys of the texts the security windows show.
 */
public interface ISecurityConstants {
}
