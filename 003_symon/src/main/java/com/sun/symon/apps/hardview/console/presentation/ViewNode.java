/*
 * Holds a node's name, module, root, category and instance number, set once in the constructor and
 * read through accessors.
 */
package com.sun.symon.apps.hardview.console.presentation;

public class ViewNode {
  String nodeName;
  String moduleName;
  String rootName;
  String category;
  int instance;

  public ViewNode(String node, String modulename, String root, int instance, String cat) {
    this.nodeName = node;
    this.moduleName = modulename;
    this.rootName = root;
    this.category = cat;
    this.instance = instance;
  }

  public String category() {
    return category;
  }

  public int instance() {
    return instance;
  }

  public String moduleName() {
    return moduleName;
  }

  public String nodeName() {
    return nodeName;
  }

  public String rootName() {
    return rootName;
  }

  /**
   * Returns only the node name, so that name is what appears wherever the node is shown as text.
   */
  public String toString() {
    return nodeName;
  }
}
