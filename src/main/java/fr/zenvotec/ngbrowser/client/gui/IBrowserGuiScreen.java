/*
 * Contract for screens that host a GuiBrowser and react when the browser asks to close.
 */
package fr.zenvotec.ngbrowser.client.gui;

public interface IBrowserGuiScreen
{

    GuiBrowser getBrowser();

    void closeRequestedByBrowser();
}
