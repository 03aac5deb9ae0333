#!/usr/bin/env python3
"""Stand-in for the app's backend (the real one runs the AI personas): python3 stubs/backend.py [PORT].

State in memory, seeded from stubs/data.json; descriptions composed from the inputs; each request printed.
"""
import json, math, os, struct, sys, uuid, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8"))
personas = {p["id"]: dict(p, notes=p["description"], rounds=0, portraits=0) for p in DATA["personas"]}
recordings = {r["id"]: r for r in DATA["recordings"]}
WORDINGS = ["{name}, {who}, {age} let. {notes}", "Na telefonu je {name} ({age} let, {who}). {notes}"]


def describe(p):
    who = "muž" if p["gender"] == "male" else "žena"
    return WORDINGS[p["rounds"] % len(WORDINGS)].format(who=who, **p).strip()


def pick(p, detail=False):
    return {k: p[k] for k in ("id", "name", "description") + ("age", "gender") * detail}


def png(rgb, size=64):
    chunk = lambda kind, data: struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress((b"\0" + rgb * size) * size)) + chunk(b"IEND", b""))


def wav(seconds, hz, rate=8000):
    frames = b"".join(struct.pack("<h", int(9000 * math.sin(2 * math.pi * hz * i / rate))) for i in range(int(rate * seconds)))
    return (b"RIFF" + struct.pack("<I", 36 + len(frames)) + b"WAVEfmt " + struct.pack("<IHHIIHH", 16, 1, 1, rate, rate * 2, 2, 16)
            + b"data" + struct.pack("<I", len(frames)) + frames)


class Handler(BaseHTTPRequestHandler):
    def route(self):
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"{}")
        path = self.path.strip("/").split("/")[1:]  # after "api"
        call = " ".join([self.command, path[0]] + ["*"] * (len(path) > 1) + path[2:])
        p = personas.get(path[1]) if len(path) > 1 and path[0] == "personas" else None
        if call == "POST fcm *":
            print("FCM token registered:", body["user_number"], body["fcm_token"], flush=True)
            return self.answer({})
        if call == "GET personas":
            return self.answer([pick(p) for p in personas.values()])
        if call == "POST personas *":  # generate
            if not body.get("name", "").strip():
                return self.answer({"error": "name is required"}, 400)
            p = dict(body, id=uuid.uuid4().hex[:8], notes=body["description"], rounds=0, portraits=0)
            p["description"] = describe(p)
            personas[p["id"]] = p
            return self.answer(pick(p))
        if call == "GET recordings":
            return self.answer(list(recordings.values()))
        if call == "PATCH recordings *" and path[1] in recordings:
            recordings[path[1]]["name"] = body["name"]
            return self.answer({})
        if p is None:
            return self.answer({"error": "not found"}, 404)
        if call == "GET personas *":
            return self.answer(pick(p, True))
        if call == "PUT personas *":
            p.update(name=body["name"], description=body["description"])
            return self.answer(pick(p, True))
        if call == "POST personas * regenerate-description":
            p["rounds"] += 1
            p["description"] = describe(p)
            return self.answer(pick(p))
        if call == "POST personas * regenerate-portrait":
            p["portraits"] += 1
            return self.answer({})
        if call == "GET personas * portrait":
            return self.answer(png(zlib.crc32(f"{p['id']}/{p['portraits']}".encode()).to_bytes(4, "big")[:3]), kind="image/png")
        if call == "GET personas * preview":
            return self.answer(wav(1.0, 440), kind="audio/wav")
        if call == "POST personas * test-voice":
            return self.answer(wav(0.05 * len(body.get("text", "")), 330), kind="audio/wav")
        return self.answer({"error": "not found"}, 404)

    do_GET = do_POST = do_PUT = do_PATCH = route

    def answer(self, body, status=200, kind="application/json"):
        body = body if isinstance(body, bytes) else json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        print(fmt % args, flush=True)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8000), Handler)
    print(f"Backend stand-in on http://127.0.0.1:{server.server_port}/", flush=True)
    server.serve_forever()
