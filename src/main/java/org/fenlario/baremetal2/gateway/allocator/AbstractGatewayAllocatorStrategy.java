/*
 * Chooses a baremetal2 gateway by running two configurable flow chains in turn: one gathers
 * candidate gateways from the allocation spec, and the other reorders or narrows that list. Each
 * chain works on a data map keyed by the AllocatorParams constants, and its result is read back
 * from the CANDIDATES entry. allocate builds on getAllCandidates and returns the first entry, so
 * the sort chain decides which gateway wins. A chain error, or an empty list after either stage,
 * ends in a failed completion.
 */
package org.fenlario.baremetal2.gateway.allocator;

import java.util.List;
import java.util.Map;

import org.fenlario.baremetal2.gateway.BareMetal2GatewayConstant;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayInventory;
import org.fenlario.core.workflow.FlowChainBuilder;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

import static org.fenlario.core.Platform.operr;
import static org.fenlario.utils.CollectionDSL.e;
import static org.fenlario.utils.CollectionDSL.map;

public abstract class AbstractGatewayAllocatorStrategy implements BareMetal2GatewayAllocatorStrategy {
    /**
     * Built into the chain that gathers candidates; its flows get only the spec.
     */
    protected final FlowChainBuilder allocatorBuilder;
    /**
     * Built into the chain that orders the gathered candidates before the first one is picked.
     */
    protected final FlowChainBuilder sortBuilder;

    public AbstractGatewayAllocatorStrategy(FlowChainBuilder allocatorBuilder, FlowChainBuilder sortBuilder) {
        this.allocatorBuilder = allocatorBuilder;
        this.sortBuilder = sortBuilder;
    }

    @Override
    public void allocate(BareMetal2GatewayAllocatorSpec spec, ReturnValueCompletion<BareMetal2GatewayInventory> completion) {
        getAllCandidates(spec, new ReturnValueCompletion<List<BareMetal2GatewayInventory>>(completion) {
            @Override
            public void success(List<BareMetal2GatewayInventory> candidates) {
                // The list has at least one entry here, because doSort and doAllocate both fail
                // rather than pass on an empty list.
                completion.success(candidates.get(0));
            }

            @Override
            public void fail(ErrorCode errorCode) {
                completion.fail(errorCode);
            }
        });
    }

    @Override
    public void getAllCandidates(BareMetal2GatewayAllocatorSpec spec, ReturnValueCompletion<List<BareMetal2GatewayInventory>> completion) {
        doAllocate(spec, new ReturnValueCompletion<List<BareMetal2GatewayInventory>>(completion) {
            @Override
            public void success(List<BareMetal2GatewayInventory> candidates) {
                // Sorting starts only after a non-empty candidate list has been gathered, so the
                // sort flows always receive at least one gateway.
                doSort(spec, candidates, new ReturnValueCompletion<List<BareMetal2GatewayInventory>>(completion) {
                    @Override
                    public void success(List<BareMetal2GatewayInventory> returnValue) {
                        completion.success(returnValue);
                    }

                    @Override
                    public void fail(ErrorCode errorCode) {
                        completion.fail(errorCode);
                    }
                });
            }

            @Override
            public void fail(ErrorCode errorCode) {
                completion.fail(errorCode);
            }
        });
    }

    private void doSort(BareMetal2GatewayAllocatorSpec spec, List<BareMetal2GatewayInventory> candidates, ReturnValueCompletion<List<BareMetal2GatewayInventory>> completion) {
        FlowChain chain = sortBuilder.build();
        chain.setName("sort-baremetal2-gateway-candidates");
        // The sort flows see the same spec used for gathering, plus the gathered list; whatever
        // list they leave under CANDIDATES becomes the result.
        chain.setData(map(
                e(BareMetal2GatewayConstant.AllocatorParams.SPEC, spec),
                e(BareMetal2GatewayConstant.AllocatorParams.CANDIDATES, candidates)
        ));
        chain.done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                List<BareMetal2GatewayInventory> cds = (List<BareMetal2GatewayInventory>) data.get(BareMetal2GatewayConstant.AllocatorParams.CANDIDATES);
                // Sort flows can drop entries, e.g. filtering out all three of three candidates,
                // which turns into the same allocation failure as finding none.
                if (cds.isEmpty()) {
                    completion.fail(operr("failed to allocate baremetal2 gateway"));
                } else {
                    completion.success(cds);
                }
            }
        }).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                completion.fail(errCode);
            }
        }).start();
    }

    private void doAllocate(BareMetal2GatewayAllocatorSpec spec, ReturnValueCompletion<List<BareMetal2GatewayInventory>> completion) {
        FlowChain chain = allocatorBuilder.build();
        chain.setName("get-baremetal2-gateway-candidates");
        // Only the spec is seeded, so some flow in this chain must store a List under CANDIDATES
        // before the chain finishes, or the done handler has nothing to read.
        chain.setData(map(e(BareMetal2GatewayConstant.AllocatorParams.SPEC, spec)));
        chain.done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                List<BareMetal2GatewayInventory> cds = (List<BareMetal2GatewayInventory>) data.get(BareMetal2GatewayConstant.AllocatorParams.CANDIDATES);
                // An empty result fails here, so the sort chain and the callers never handle a
                // list with no gateways.
                if (cds.isEmpty()) {
                    completion.fail(operr("failed to allocate baremetal2 gateway"));
                } else {
                    completion.success(cds);
                }
            }
        }).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                // Flow errors pass to the caller unchanged, with no allocation-specific message
                // added.
                completion.fail(errCode);
            }
        }).start();
    }
}
