// Stand-in for the outside wallet e-ticket module: the listener its entry takes; the callers override nothing.
package com.mivaro.mobile.epa.eticket;

public interface IETicket {
}
