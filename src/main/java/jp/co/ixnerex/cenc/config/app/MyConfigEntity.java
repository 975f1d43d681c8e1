/*
 * Joins a lookup built from ElementSource::resolve with AppConfigEntity's activity lookup through
 * Elements.merge.
 */
package jp.co.ixnerex.cenc.config.app;

import lookup.ElementFactory;
import lookup.ElementSource;

import androidx.annotation.Keep;

import elements.Elements;

@Keep
public class MyConfigEntity {
  public static Elements.ElementLookup getElements() {
    return Elements.merge(
        ElementFactory.create(ElementSource::resolve),
        AppConfigEntity.getElements());
  }
}
