package com.mivorio.dev184849.app330001;

/**
 * The owner of a ViewPanel; it declares no members.
 */
public interface PanelHost {
}
