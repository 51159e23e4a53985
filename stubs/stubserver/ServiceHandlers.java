package stubserver;

// Handlers for the service area (map, stations, forum, archives, exhibition, cards, advice); data in data/service.json.
final class ServiceHandlers {
    static void register(StubServer s) {
    }
}
