/*
 * Contract for targets that take a fragment and attach its node beneath their own element.
 */
package com.java.ctrlspecbuilder.odt.document.fragment;

public interface FragmentContainer {
  void addFragment(Fragment fragment);
}
