package stubserver;

// Handlers for the meeting area; data in data/meeting.json.
final class MeetingHandlers {
    static void register(StubServer s) {
    }
}
