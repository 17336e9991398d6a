package com.normevik;

/**
 * A placeholder class for the Data Binding module to be generated.
 */
public class DataBindingTriggerClass {
}
