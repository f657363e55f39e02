/*
 * Tree node for one browsed storage entry. FileTreeBuilder fills the name, path, size text,
 * modification time, type and shelf flag, links each child to its parent, and sorts the children
 * with compareTo. Selection is exclusive among siblings, so setSelected and clearSelection reach
 * through the parent's and the node's own child lists. The checked flag is kept per node with no
 * link to others. Equality by name and path decides which sibling setSelected skips.
 */
package com.android.zhuishushenqi.module.localbook.localfile;

import java.util.List;

import app.util.AppUtils;

public class FileNode implements Comparable {
    private List<FileNode> children;
    private String fileName;
    /**
     * FileTreeBuilder sets 0 for a folder and 1 for a file, and compareTo orders by this value.
     */
    private int fileType;
    private String filePath;
    private boolean inShelf;
    private boolean isDir;
    private long lastModified;
    private FileNode parent;
    private String sizeText;
    private boolean selected;
    private boolean checked;

    /**
     * Only the direct children are cleared. setSelected(false) does not walk the siblings, so each
     * call is one pass over the list, and a null or empty list does nothing.
     */
    public void clearSelection() {
        List<FileNode> list = this.children;
        if (list != null && !list.isEmpty()) {
            for (FileNode child : this.children) {
                child.setSelected(false);
            }
        }
    }

    public List<FileNode> getChildren() {
        return this.children;
    }

    public String getFileName() {
        return this.fileName;
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        FileNode otherNode = (FileNode) obj;
        int type = this.fileType;
        int otherType = otherNode.fileType;
        if (type < otherType) {
            return 1;
        }
        if (type > otherType) {
            return -1;
        }
        return -String.CASE_INSENSITIVE_ORDER.compare(this.fileName, otherNode.fileName);
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getSizeText() {
        return this.sizeText;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        try {
            FileNode fileNode = (FileNode) obj;
            if (this.fileName.equals(fileNode.fileName) && this.filePath.equals(fileNode.filePath)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.equals(obj);
    }

    public int getFileType() {
        return this.fileType;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public FileNode getParent() {
        return this.parent;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isDir() {
        return this.isDir;
    }

    public boolean isInShelf() {
        return this.inShelf;
    }

    public void setChecked(boolean checked2) {
        this.checked = checked2;
    }

    public void setChildren(List<FileNode> childs) {
        this.children = childs;
    }

    public void setDir(boolean isDir2) {
        this.isDir = isDir2;
    }

    public void setFileName(String fileName2) {
        this.fileName = fileName2;
    }

    public void setFilePath(String filePath2) {
        this.filePath = filePath2;
    }

    public void setSizeText(String sizeText2) {
        this.sizeText = sizeText2;
    }

    public void setFileType(int fileType2) {
        this.fileType = fileType2;
    }

    public void setLastModified(long lastModified2) {
        this.lastModified = lastModified2;
    }

    public void setInShelf(boolean inShelf2) {
        this.inShelf = inShelf2;
    }

    public void setParent(FileNode parent2) {
        this.parent = parent2;
    }

    // selecting a node deselects its siblings
    public void setSelected(boolean selected2) {
        this.selected = selected2;
        if (selected2) {
            FileNode fileNode = this.parent;
            // Siblings are compared with equals, so any sibling with the same name and path keeps
            // its flag. The false calls do not recurse any further.
            if (fileNode != null && fileNode.children != null && this.parent.children.size() > 0) {
                for (FileNode sibling : this.parent.children) {
                    if (!sibling.equals(this)) {
                        sibling.setSelected(false);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = AppUtils.newBuilder("ZSFileNode{parent=");
        sb.append(this.parent);
        sb.append(", childs=");
        sb.append(this.children);
        sb.append(", isDir=");
        sb.append(this.isDir);
        sb.append(", fileName='");
        AppUtils.appendCharBetween(sb, this.fileName, '\'', ", fileType=");
        AppUtils.appendFiveMixed(sb, this.fileType, ", iconRes=", 0, ", filePath='");
        AppUtils.appendCharBetween(sb, this.filePath, '\'', ", isSelected=");
        return AppUtils.appendBoolChar(sb, this.selected, '}');
    }
}
