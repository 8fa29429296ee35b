/*
 * Declares an empty type with no fields or methods, and unlike its neighbours it is not
 * Serializable.
 */
package cn.syrovik.autoparking.bean;

public class InvoiceHistoryBean {
}
