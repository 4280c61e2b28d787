package ru.taltavia.faktura.multibank.util;

/**
 * Generated class to contain information about transitive dependencies for Hilt's component tree
 * validation.
 */
class FakturaApp_ComponentTreeDeps {}
