/*
 * Adds no fields or methods to BookDetail2, only the Serializable marker and a fixed version id.
 */
package com.gallelor.reader.ui.bean;

import java.io.Serializable;

/**
 * The book detail that screens hand to each other in a bundle under "novelObj". It holds the same
 * fields as BookDetail2.
 */
public class SerializableNovel extends BookDetail2 implements Serializable {

	private static final long serialVersionUID = 1L;

}
