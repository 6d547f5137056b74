package zf;

import java.io.IOException;

import wf.a0_2;
import wf.t_2;
import wf.v_2;
import wf.y_2;

public final class a_2 implements t_2 {
    public final v_2 a;

    public a_2(v_2 client) {
        this.a = client;
    }

    @Override
    public a0_2 a(t_2.a_2 chain) throws IOException {
        // Requires the chain to be an ag.g_2; any other chain implementation fails here with a
        // ClassCastException.
        ag.g_2 realChain = (ag.g_2) chain;
        y_2 request = realChain.e();
        g_2 exchange = realChain.k();
        // Extensive health checks for every method other than GET
        boolean doExtensiveHealthChecks = !request.f().equals("GET");
        return realChain.j(request, exchange, exchange.i(a, chain, doExtensiveHealthChecks), exchange.d());
    }
}
